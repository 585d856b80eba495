/*
 * Response holding the minimum and maximum redeem limits and a redeem point value, mapped by Gson
 * from same-named keys and zero by default.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.annotations.SerializedName

data class RedeemRewardsResponseModel(
    @field:SerializedName("redeemLimitMin") val redeemLimitMin: Int = 0,
    @field:SerializedName("redeemLimitMax") val redeemLimitMax: Int = 0,
    @field:SerializedName("redeemPointValue") val redeemPointValue: Double = 0.0,
)
