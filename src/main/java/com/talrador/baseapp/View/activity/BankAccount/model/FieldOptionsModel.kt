package com.talrador.baseapp.View.activity.BankAccount.model

import serialization.AlternateName
import java.io.Serializable

/**
 * isSelected carries no AlternateName, unlike the other properties, and defaults to false.
 */
data class FieldOptionsModel(
    @AlternateName("code")
    val code: String? = null,
    @AlternateName("displayName")
    val displayName: String? = null,
    @AlternateName("textType")
    val textType: String? = null,
    @AlternateName("validationMessage")
    val validationMessage: String? = null,
    val isSelected: Boolean = false,
    @AlternateName("key")
    val key: String? = null
): Serializable
