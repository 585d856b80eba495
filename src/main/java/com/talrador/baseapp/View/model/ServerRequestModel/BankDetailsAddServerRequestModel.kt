/*
 * Carries one bank account's details with user type and optional professional id; only
 * professionalId may be null.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class BankDetailsAddServerRequestModel(
    val accountName: String,
    val accountNumber: String,
    val bankName: String,
    val routingNumber: String,
    val branchCode: String,
    val country: String,
    val currency: String,
    val userType: String,
    val professionalId: String?,
)
