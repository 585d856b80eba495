package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSelected carries no SerializedName, unlike the other properties, and defaults to false.
 */
data class FieldOptionsModel(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("textType")
    val textType: String? = null,
    @SerializedName("validationMessage")
    val validationMessage: String? = null,
    val isSelected: Boolean = false,
    @SerializedName("key")
    val key: String? = null
): Serializable
