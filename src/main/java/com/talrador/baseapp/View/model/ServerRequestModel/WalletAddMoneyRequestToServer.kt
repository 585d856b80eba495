/*
 * Holds an add-money request in which every field is var. Amount, card, cvv and a gateway
 * JSONObject are required, while the three gateway identifiers default to null.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import org.json.JSONObject

data class WalletAddMoneyRequestToServer(
    var amount: String,
    var userType: String,
    var cardId: String,
    var cvv: String,
    var paymentIntentId: String?=null,
    var paymentGateWayCustomerId:String?=null,
    var transactionId:String?=null,
    var gatewayResponse: JSONObject
)
