/*
 * Gson maps an API response envelope onto this class; each field also accepts its alternate JSON
 * keys, so replies that name the code, payload, message, wallet or string value differently all
 * fill the same properties.
 */
package com.talrador.baseapp.Utils.BaseApiClass

import com.talrador.baseapp.Repository.database.Model.CommonWalletModel
import com.google.gson.annotations.SerializedName
data class BaseApiWrapper<out T>(

    @SerializedName(value = "code", alternate = ["success"])
    val code: Int,

    @SerializedName(value = "data", alternate = ["plus_code"])
    val data: T,

    @SerializedName(value = "message", alternate = ["errorMessage", "status"])
    val message: String,

    @SerializedName(value = "walletDetails", alternate = ["wa", "wallet"])
    val walletDetails: CommonWalletModel? = null,

    @SerializedName(value = "timestamp", alternate = ["OTP"])
    val apiStringValues: String? = null
)
