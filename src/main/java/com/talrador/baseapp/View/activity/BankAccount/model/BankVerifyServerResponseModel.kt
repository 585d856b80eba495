package com.talrador.baseapp.View.activity.BankAccount.model

import serialization.AlternateName
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class BankVerifyServerResponseModel(
    @AlternateName("title")
    val title: String? = null,
    @AlternateName("value")
    val value: String? = null,
    @AlternateName("key")
    val key: String? = null,
    @AlternateName("isRestricted")
    val isRestricted: Boolean = false
): Serializable
