package com.talrador.baseapp.Repository.database.Model.stripeCardModel

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key named in its SerializedName annotation. Every field is optional, so an
 * absent key leaves strings null and transactionAmount at 0.0, which cannot be told apart from a
 * real zero charge.
 */
data class VerifyCardByPaymentResponseModel(
    @SerializedName("authType")
    val authType: String? = null,

    @SerializedName("cardToken")
    val cardToken: String? = null,

    @SerializedName("embedtoken")
    val embedtoken: String? = null,

    @SerializedName("paymentGateWay")
    val paymentGateWay: String? = null,

    @SerializedName("paymentIntentId")
    val paymentIntentId: String? = null,

    @SerializedName("paymentIntentClientSecret")
    val paymentIntentClientSecret: String? = null,

    @SerializedName("paymentGateWayCustomerId")
    val paymentGateWayCustomerId: String? = null,

    @SerializedName("transactionId")
    val transactionId: String? = null,

    @SerializedName("transactionAmount")
    val transactionAmount: Double = 0.0,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,

    @SerializedName("redirectMethodType")
    val redirectMethodType: String? = null

)
