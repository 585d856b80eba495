/*
 * Holds one card's details as Gson maps them from JSON by the SerializedName keys; every field is
 * mutable and has a default, so keys absent from the payload keep false, zero or empty.
 */
package com.talrador.baseapp.Repository.database.Model.stripeCardModel

import com.google.gson.annotations.SerializedName

data class CardDetailModel(
    @SerializedName("isDefault") var isDefault: Boolean = false,
    @SerializedName("isCVVRequired") var isCVVRequired: Boolean = false,
    @SerializedName("_id") var _id: String? = "",
    @SerializedName("type") var type: String? = "",
    @SerializedName("cardNumber") var cardNumber: String? = "",
    @SerializedName("expiryYear") var expiryYear: Int = 0,
    @SerializedName("expiryMonth") var expiryMonth: Int = 0,
    @SerializedName("holderName") var holderName: String? = "",
    @SerializedName("isVerified") var isVerified: Boolean = false,
    @SerializedName("cvv") var cvv: String? = ""
)
