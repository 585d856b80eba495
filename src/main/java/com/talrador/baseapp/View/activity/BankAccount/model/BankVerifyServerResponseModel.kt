/*
 * Gson-mapped, Serializable record of one bank verification entry from the server: title, value
 * and key strings, plus an isRestricted flag that defaults to false.
 */
package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankVerifyServerResponseModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("isRestricted")
    val isRestricted: Boolean = false
): Serializable
