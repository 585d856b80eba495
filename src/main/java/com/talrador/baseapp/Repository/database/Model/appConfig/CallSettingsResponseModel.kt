/*
 * Gson fills these call settings from JSON; every field has a default, so absent keys leave nulls
 * or false rather than failing.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class CallSettingsResponseModel(
    @SerializedName("callType")
    val callType: String? = null,
    @SerializedName("defaultCountryCode")
    val defaultCountryCode: String? = null,
    @SerializedName("virtualNumber")
    val virtualNumber: String? = null,
    @SerializedName("isNeedCallMasking")
    val isNeedCallMasking: Boolean = false,
    @SerializedName("accountAccessKey")
    val accountAccessKey: String? = null,
    @SerializedName("authToken")
    val authTokenSecreteKey: String? = null,
    @SerializedName("isEnableInAppCalling")
    val isEnableInAppCalling: Boolean = false,
    @SerializedName("isEnablePhoneCalling")
    val isEnablePhoneCalling: Boolean = false,
    @SerializedName("mode")
    val mode: String? = null
)
