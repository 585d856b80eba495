/*
 * Carries the card and payment data for a card-add request as one immutable data class.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import org.json.JSONObject

/**
 * Gateway fields may be left out, but embedtoken and securityCode, though nullable, have no
 * default and must always be passed.
 */
data class CardDetailsAddServerRequestModel(
    val cardNumber: String,
    val expiryYear: String,
    val expiryMonth: String,
    val holderName: String,
    val type: String,
    val cvv: String,
    val paymentIntentId: String? = null,
    val paymentGateWayCustomerId: String? =  null,
    val transactionId : String? = null,
    val  gatewayResponse : JSONObject = JSONObject(),
    val transactionAmount : Double,
    val embedtoken : String?,
    val securityCode : String?
)
