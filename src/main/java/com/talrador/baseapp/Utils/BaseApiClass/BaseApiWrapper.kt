package com.talrador.baseapp.Utils.BaseApiClass

import com.talrador.baseapp.Repository.database.Model.CommonWalletModel
import serialization.AlternateName

data class BaseApiWrapper<out T>(

    @AlternateName(value = "code", alternate = ["success"])
    val code: Int,

    @AlternateName(value = "data", alternate = ["plus_code"])
    val data: T,

    @AlternateName(value = "message", alternate = ["errorMessage", "status"])
    val message: String,

    @AlternateName(value = "walletDetails", alternate = ["wa", "wallet"])
    val walletDetails: CommonWalletModel? = null,

    @AlternateName(value = "timestamp", alternate = ["OTP"])
    val apiStringValues: String? = null
)
