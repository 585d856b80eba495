/*
 * Holds card payment details for Gson. Each property is read from the JSON key in its
 * @SerializedName, so the key must match the payload, not the Kotlin name. Amount, expiry and
 * transaction status all arrive as strings rather than numbers.
 */
package com.talrador.baseapp.Repository.database.Model.CardInfoModel

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Every parameter has a default, so a key missing from the JSON leaves null, or an empty
 * JSONObject for gatewayResponse. cardNumberLastFourDigits is filled from the key
 * cardNumberLastDigits.
 */
data class CardPaymentDetailsFromWebModel(
    @SerializedName("authType")
    val authType: String? = null,

    @SerializedName("cardNumberFirstDigits")
    val cardNumberFirstDigits: String? = null,

    @SerializedName("cardNumberLastDigits")
    val cardNumberLastFourDigits: String? = null,

    @SerializedName("expiryMonth")
    val expiryMonth: String? = null,

    @SerializedName("expiryYear")
    val expiryYear: String? = null,

    @SerializedName("embedToken")
    val embedToken: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("amount")
    val amount: String? = null,

    @SerializedName("paymentInitId")
    val paymentInitId: String? = null,

    @SerializedName("transactionId")
    val transactionId: String? = null,

    @SerializedName("transactionStatus")
    val transactionStatus: String? = null,

    @SerializedName("gatewayResponse")
    val gatewayResponse: JSONObject = JSONObject()
)
