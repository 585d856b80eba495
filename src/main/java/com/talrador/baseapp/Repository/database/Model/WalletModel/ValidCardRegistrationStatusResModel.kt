/*
 * Gson-mapped card registration status response carrying gateway, transaction id, auth type,
 * webhook hit count and status.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable and defaults to null, so callers must handle any key absent from the
 * JSON.
 */
data class ValidCardRegistrationStatusResModel(
    @SerializedName("paymentGateWay")
    val paymentGateWay: String? = null,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("authType")
    val authType: String? = null,
    @SerializedName("webhookHitCount")
    val webhookHitCount: Int? = null,
    @SerializedName("status")
    val status: String? = null
)
