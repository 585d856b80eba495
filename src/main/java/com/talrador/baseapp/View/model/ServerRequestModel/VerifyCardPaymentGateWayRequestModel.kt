/*
 * Gathers card, holder and gateway details in one value. Only type has no default, so callers must
 * always give it; userType defaults to PROFESSIONAL, cardTokenId to null and the other strings to
 * empty.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class VerifyCardPaymentGateWayRequestModel(
    val paymentGatway:String="",
    val userType: String?="PROFESSIONAL",
    val userId:String="",
    val professionalId:String="",
    val cardNumber:String="",
    val expiryMonth:String="",
    val expiryYear:String="",
    val cvv:String="",
    val paymentGateWayCustomerId:String="",
    val cardTokenId:String?=null,
    val cardHolderName:String="",
    val type: String
    )
