/*
 * Gson target for a dashboard earnings response that carries overall and same-day totals for
 * bookings, tips, worked minutes and professional earnings, the latter also split out for cash,
 * along with currency code, symbol and two scheduled-ride counts.
 */
package com.talrador.baseapp.Repository.database.Model.Homepagemodel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; when Gson builds the
 * object through it, any key missing from the JSON keeps its default, and newScheduledRideCount is
 * also filled from the key mireVikCount.
 */
data class DashboardEarningsModel(
    @SerializedName("totalBookings") val totalBookings: Int = 0,
    @SerializedName("currencyCode") val currencyCode: String = "",
    @SerializedName("currencySymbol") val currencySymbol: String = "",
    @SerializedName("tipsAmount") val tipsAmount: Double = 0.0,
    @SerializedName("workedMins") val workedMins: Int = 0,
    @SerializedName("professionalEarnings") val professionalEarnings: Double = 0.0,
    @SerializedName("professionalEarningsInCash") val professionalEarningsInCash: Double = 0.0,
    @SerializedName("todayTotalBooking") val todayTotalBooking: Int = 0,
    @SerializedName("todayTipsAmount") val todayTipsAmount: Double = 0.0,
    @SerializedName("todayWorkedMins") val todayWorkedMins: Int = 0,
    @SerializedName("todayProfessionalEarnings") val todayProfessionalEarnings: Double = 0.0,
    @SerializedName("todayProfessionalEarningsInCash") val todayProfessionalEarningsInCash: Double = 0.0,
    @SerializedName(value="newScheduledRideCount", alternate=["mireVikCount"]) val newScheduledRideCount: Int? = 0,
    @SerializedName("updatedMireVikCount") val updatedMireVikCount: Int? = 0
)
