/*
 * Models a redeem-point response: a point count plus a nested wallet object.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.annotations.SerializedName

data class RedeemPointResponseModel(
    @field:SerializedName("redeemPoint")  val redeemPoint: Int = 0,
    @field:SerializedName(value = "wallet", alternate = ["wa"]) val wallet: WalletRedeemResponseModel = WalletRedeemResponseModel(),
)
