package com.talrador.baseapp.View.model.ServerRequestModel

import serialization.AlternateName

/**
 * Each field accepts either its full key or a short alternate key; any field missing from the
 * payload falls back to zero.
 */
data class WalletRedeemResponseModel(
    @field:AlternateName(value = "availableAmount", alternate = ["aA"])
    val availableAmount: Double = 0.0,

    @field:AlternateName(value = "freezedAmount", alternate = ["fzA"])
    val freezedAmount: Double = 0.0,

    @field:AlternateName(value = "dueAmount", alternate = ["dA"])
    val dueAmount: Double = 0.0,

    @field:AlternateName(value = "rewardPoints", alternate = ["rP"])
    val rewardPoints: Int = 0
)
