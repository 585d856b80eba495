/*
 * Holds four wallet amounts, each a Double that defaults to 0.0 when its key is absent; short keys
 * such as aA are read as alternates.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class CommonWalletModel(
    @SerializedName(value = "availableAmount", alternate = ["aA"])
    val availableAmount: Double = 0.0,
    @SerializedName(value = "freezedAmount", alternate = ["fzA"])
    val freezedAmount: Double = 0.0,
    @SerializedName(value = "dueAmount", alternate = ["dA"])
    val dueAmount: Double = 0.0,
    @SerializedName(value = "rewardPoints", alternate = ["rP"])
    val rewardPoints: Double = 0.0
)
