/*
 * Carries redirect links and store identifiers from the app config. Every field is an optional
 * string and stays null when its JSON key is missing.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name. A renamed property must keep its old SerializedName
 * value, or the field stops being filled.
 */
data class ConfigRedirectUrlsModel (

    @SerializedName(value = "faqUrl")
    val faqUrl: String? = null,

    @SerializedName(value = "termsAndConditionUrl")
    val termsAndConditionUrl: String? = null,

    @SerializedName(value = "privacyUrl")
    val privacyUrl: String? = null,

    @SerializedName(value = "aboutUrl")
    val aboutUrl: String? = null,

    @SerializedName(value = "driverAppstoreBundleId")
    val driverAppstoreBundleId: String? = null,

    @SerializedName(value = "websiteUrl")
    val websiteUrl: String? = null,

    @SerializedName(value = "driverAppleId")
    val driverAppleId: String? = null,

)
