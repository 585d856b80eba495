/*
 * Holds the data for a card payment that recharges a wallet; userType defaults to PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class RechargeWalletCardPaymentModel(
    val paymentGatway: String = "",
    val professionalId: String = "",
    val cardId: String = "",
    val amount: Double=0.0,
    val paymentGateWayCustomerId: String = "",
    val cvv: String = "",
    val userType: String = "PROFESSIONAL",
    val phoneCode: String = "",
    val phoneNumber: String = "",
    val cardTokenId: String? = null,
    val embedtoken: String?
)
