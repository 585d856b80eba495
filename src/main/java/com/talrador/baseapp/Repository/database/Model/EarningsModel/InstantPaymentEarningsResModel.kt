/*
 * Gson-mapped record of one instant payment earnings entry, holding numeric totals for bookings,
 * earnings, cash, tips, minutes and distance, plus a date and distance unit as text.
 */
package com.talrador.baseapp.Repository.database.Model.EarningsModel

import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and a key absent from the
 * JSON keeps its zero or empty value.
 */
data class InstantPaymentEarningsResModel(
    @SerializedName("totalBookingCounts")
    val totalBookingCounts: Int = 0,
    @SerializedName("totalProfessionalEarnings")
    val totalProfessionalEarnings: Double = 0.00,
    @SerializedName("totalCashEarnings")
    val totalCashEarnings: Double = 0.00,
    @SerializedName("totalTipsAmount")
    val totalTipsAmount: Double = 0.00,
    @SerializedName("totalWorkedMins")
    val totalWorkedMins: Double = 0.00,
    @SerializedName("totalWorkedDistance")
    val totalWorkedDistance: Double = 0.00,
    @SerializedName("date")
    val date: String = "",
    @SerializedName("distanceUnit")
    val distanceUnit: String = "",
)
