/*
 * Immutable request body where every field is nullable and defaults to null, except userType,
 * which defaults to PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class PaymentGatewayLinkRequestModel(
    val clientId: String?= null,
    val paymentGatway: String?= null,
    val userType: String?= "PROFESSIONAL",
    val userId: String ?= null,
    val professionalId: String?= null,
    val passengerMobile: String?= null,
    val passengerEmail: String?= null
)
