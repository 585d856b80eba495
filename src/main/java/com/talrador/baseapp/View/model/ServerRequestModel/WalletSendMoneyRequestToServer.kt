/*
 * Carries a send-money request's fields; userType defaults to PROFESSIONAL and professionalId to
 * an empty string.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class WalletSendMoneyRequestToServer(
    val amount: String,
    val receiverPhoneNumber: String,
    val receiverPhoneCode: String,
    val reason: String,
    val professionalId: String = "",
    val userType: String = "PROFESSIONAL",
    val langCode: String,
    val receiverType: String
)
