/*
 * Holds the reply to a card-add request as Gson maps it from JSON. Every field is nullable and
 * defaults to null, so a missing key leaves that field null.
 */
package com.talrador.baseapp.Repository.database.Model.CardInfoModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel
import java.io.Serializable
import java.util.ArrayList

/**
 * Gson fills authUrl from either "authurl" or "authUrl". It keeps paymentData as an untyped
 * JsonObject under the name payload.
 */
data class CardAddResModel(
    @SerializedName("authType")
    val authType: String? = null,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("paymentData")
    val payload: JsonObject? = null,
    val message: String? = null,
    @SerializedName(value = "authurl", alternate = ["authUrl"])
    val authUrl: String? = null,
    @SerializedName("addressDetails")
    val addressVerificationList: ArrayList<CardAddressModel>? = null,
    @SerializedName("paymentGateWayCustomerId")
    val paymentGateWayCustomerId: String? = null,
) : Serializable
