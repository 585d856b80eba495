/*
 * Holds the server's reply to a card-paid wallet recharge, filled by Gson: payment intent
 * identifiers, gateway, redirect target, status and the card used.
 */
package com.talrador.baseapp.Repository.database.Model.stripeCardModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RechargeWalletCardPaymentResponseModel(
    @SerializedName("authType") var authType: String? = "",
    @SerializedName("paymentIntentId") var paymentIntentId: String? = "",
    @SerializedName("paymentIntentClientSecret") var paymentIntentClientSecret: String? = "",
    @SerializedName("paymentGateWay") var paymentGateWay: String? = "",
    @SerializedName("transactionId") var transactionId: String? = "",
    @SerializedName("redirectUrl") var redirectUrl: String? = "",
    @SerializedName("redirectMethodType") var redirectMethodType: String? = "",
    @SerializedName("cardDetails") var cardDetailModel: CardDetailModel = CardDetailModel(),
    @SerializedName("status") var status: String? = "",
    @SerializedName("gatewayResponse") var gatewayResponse: JsonObject = JsonObject()
)
