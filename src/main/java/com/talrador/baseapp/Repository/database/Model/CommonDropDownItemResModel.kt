/*
 * Describes one drop-down option sent by the server, along with its label translations.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON leave these fields null.
 */
data class CommonDropDownItemResModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("languageKeys")
    val languageKeys: List<CommonKeyValueModel>? = null,
)
