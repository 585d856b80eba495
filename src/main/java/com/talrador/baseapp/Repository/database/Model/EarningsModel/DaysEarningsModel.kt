/*
 * Holds one day's earnings read from JSON. bookingCount arrives as a String, the earnings default
 * to 0.0, and unannotated currencyCode is matched by its own name.
 */
package com.talrador.baseapp.Repository.database.Model.EarningsModel

import com.google.gson.annotations.SerializedName

data class DaysEarningsModel(

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("bookingCount")
    val bookingCount: String? = null,

    @SerializedName("professionalEarningsPerDay")
    val professionalEarningsPerDay: Double = 0.0,

    var currencyCode: String? = null,

)
