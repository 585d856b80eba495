package com.talrador.baseapp.Repository.database.Model.stripeCardModel

import B8.b_2

/**
 * Each property maps to the JSON key named in its b_2 annotation. Every field is optional, so an
 * absent key leaves strings null and transactionAmount at 0.0, which cannot be told apart from a
 * real zero charge.
 */
data class VerifyCardByPaymentResponseModel(
    @b_2("authType")
    val authType: String? = null,

    @b_2("cardToken")
    val cardToken: String? = null,

    @b_2("embedtoken")
    val embedtoken: String? = null,

    @b_2("paymentGateWay")
    val paymentGateWay: String? = null,

    @b_2("paymentIntentId")
    val paymentIntentId: String? = null,

    @b_2("paymentIntentClientSecret")
    val paymentIntentClientSecret: String? = null,

    @b_2("paymentGateWayCustomerId")
    val paymentGateWayCustomerId: String? = null,

    @b_2("transactionId")
    val transactionId: String? = null,

    @b_2("transactionAmount")
    val transactionAmount: Double = 0.0,

    @b_2("status")
    val status: String? = null,

    @b_2("redirectUrl")
    val redirectUrl: String? = null,

    @b_2("redirectMethodType")
    val redirectMethodType: String? = null

)
