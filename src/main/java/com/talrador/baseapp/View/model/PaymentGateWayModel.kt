/*
 * Holds one payment gateway's settings as Gson reads them from JSON, each property bound to the
 * key in its SerializedName, with test and live key pairs side by side; Serializable lets the
 * whole object pass through Java serialization.
 */
package com.talrador.baseapp.View.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and Gson keeps these
 * defaults for keys the JSON omits.
 */
data class PaymentGateWayModel(
    @SerializedName("mode")
    val mode:String="",
    @SerializedName("gateWay")
    val gateWay:String="",
    @SerializedName("testSecretKey")
    val testSecretKey:String="",
    @SerializedName("testPublicKey")
    val testPublicKey:String="",
    @SerializedName("livePublicKey")
    val livePublicKey:String="",
    @SerializedName("liveSecretKey")
    val liveSecretKey:String="",
    @SerializedName("paymentType")
    val paymentType:String="",
    @SerializedName("isPreAuthRequired")
    val isPreAuthRequired:String="",
    @SerializedName("isEnablePixkeyPayment")
    val isEnablePixkeyPayment:Boolean=false,
    @SerializedName("isCVVRequired")
    val isCVVRequired:Boolean=false,
    @SerializedName("redirectUrl")
    val redirectUrl:String?=null,
    @SerializedName("redirectMethodType")
    val redirectMethodType:String?=null,

):Serializable
