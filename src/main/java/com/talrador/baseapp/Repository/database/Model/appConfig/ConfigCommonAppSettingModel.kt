/*
 * An enabled flag plus one setting string, filled by Gson from either of two JSON keys.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class ConfigCommonAppSettingModel(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("androidDriverAppId", alternate = ["paymentGatway"])
    val appSettingString: String? = null
)
