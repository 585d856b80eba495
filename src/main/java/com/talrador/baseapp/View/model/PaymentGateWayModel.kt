package com.talrador.baseapp.View.model

import B8.b_2
import java.io.Serializable

/**
 * Every field has a default, so a key missing from the payload yields an empty string, false or
 * null instead of failing. Which key pair applies is left to callers reading mode. Serializable
 * lets the whole object travel in an Intent or Bundle.
 */
data class PaymentGateWayModel(
    @b_2("mode")
    val mode:String="",
    @b_2("gateWay")
    val gateWay:String="",
    @b_2("testSecretKey")
    val testSecretKey:String="",
    @b_2("testPublicKey")
    val testPublicKey:String="",
    @b_2("livePublicKey")
    val livePublicKey:String="",
    @b_2("liveSecretKey")
    val liveSecretKey:String="",
    @b_2("paymentType")
    val paymentType:String="",
    @b_2("isPreAuthRequired")
    val isPreAuthRequired:String="",
    @b_2("isEnablePixkeyPayment")
    val isEnablePixkeyPayment:Boolean=false,
    @b_2("isCVVRequired")
    val isCVVRequired:Boolean=false,
    @b_2("redirectUrl")
    val redirectUrl:String?=null,
    @b_2("redirectMethodType")
    val redirectMethodType:String?=null,

):Serializable
