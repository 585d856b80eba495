/*
 * Holds one key and value pair, as used for drop-down label translations.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class CommonKeyValueModel(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?
)
