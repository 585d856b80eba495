/*
 * Maps a ride's payment option and paid flag; Gson reads either the full keys or the short keys op
 * and pd.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

data class PaymentOptionsModel(
    @field:SerializedName(value = "option", alternate = ["op"])
    val paymentOption: String? = null,

    @field:SerializedName(value = "paid", alternate = ["pd"])
    val paymentPaidStatus: Boolean = false
)
