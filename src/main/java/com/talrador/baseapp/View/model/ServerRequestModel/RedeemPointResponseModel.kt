package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.annotations.SerializedName

/**
 * The wallet field is read from key "wallet" or the alternate "wa", and defaults to an empty
 * WalletRedeemResponseModel rather than null.
 */
data class RedeemPointResponseModel(
    @field:b_2("redeemPoint")  val redeemPoint: Int = 0,
    @field:b_2(value = "wallet", alternate = ["wa"]) val wallet: WalletRedeemResponseModel = WalletRedeemResponseModel(),
)
