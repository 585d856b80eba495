/*
 * Bundles card and payment-intent identifiers in one value. All eight fields are nullable, but
 * each must still be passed because none has a default.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class ValidateCardRegistrationStatusReqModel(
    val paymentIntentId: String?,
    val cardNumber: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val transactionId: String?,
    val professionalId: String?,
    val userType: String?,
    val cardToken: String?
)
