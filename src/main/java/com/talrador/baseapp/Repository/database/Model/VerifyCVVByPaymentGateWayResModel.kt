/*
 * Holds the result of a CVV check with a payment gateway; Gson fills each field from the
 * same-named JSON key.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class VerifyCVVByPaymentGateWayResModel(
    @SerializedName("authType")
    val authType: String?=null,

    @SerializedName("paymentGateWay")
    val paymentGateWay:String ?=null,

    @SerializedName("isDefault")
    val isDefault: Boolean = false,

    @SerializedName("redirectUrl")
     val redirectUrl: String? = null,

    @SerializedName("redirectMethodType")
    val redirectMethodType: String? = null,

    @SerializedName("status")
    val status: String? = null

)
