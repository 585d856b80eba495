/*
 * Immutable holder for a PIN check reply that Gson fills from JSON. authUrl is read from the
 * lowercase key authurl, and message uses its own field name as the key.
 */
package com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel

import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Because of that, a key
 * missing from the JSON leaves message as an empty string and every other field null.
 */
data class CardVerifcationPINResponseModel(
    val message : String = "",
    @SerializedName("authType")
    val authType : String ?=null,
    @SerializedName("transactionId")
    val transactionId : String ?=null,
    @SerializedName("authurl")
    val authUrl : String ?=null,
    @SerializedName("redirectUrl")
    val redirectUrl : String ?=null,
    @SerializedName("status")
    val status : String ?=null,
    @SerializedName("code")
    val code : String ?=null,
)
