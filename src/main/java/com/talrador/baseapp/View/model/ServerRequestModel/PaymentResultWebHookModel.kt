/*
 * Mutable payment result holder in which every field has a non-null default, and the raw gateway
 * response is kept as an org.json object.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import org.json.JSONObject

data class PaymentResultWebHookModel(
    var paymentgateway:String="",
    var userType:String="PROFESSIONAL",
    var professionalId:String="",
    var transactionStatus:String="",
    var transactionAmount:Double=0.0,
    var transactionId:String="",
    var gatewayResponse: JSONObject= JSONObject()
)
