/*
 * Holds wallet balances and reward points read from a server reply by Gson.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.annotations.SerializedName
/**
 * All parameters have defaults, so absent keys stay zero, and short alternate keys also parse.
 */
data class WalletRedeemResponseModel(
    @field:SerializedName(value = "availableAmount", alternate = ["aA"])
    val availableAmount: Double = 0.0,

    @field:SerializedName(value = "freezedAmount", alternate = ["fzA"])
    val freezedAmount: Double = 0.0,

    @field:SerializedName(value = "dueAmount", alternate = ["dA"])
    val dueAmount: Double = 0.0,

    @field:SerializedName(value = "rewardPoints", alternate = ["rP"])
    val rewardPoints: Int = 0
)
