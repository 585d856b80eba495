/*
 * Holds the national ID check type and access token, and each is null when absent.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class NationalIdCheckModel(
    @SerializedName(value = "type") val type: String? = null,
    @SerializedName(value = "accessToken") val accessToken: String? = null
)
