package com.talrador.baseapp.Repository.database.Model.Homepagemodel

import B8.b_2

/**
 * Every field has a default, so a key missing from the response leaves zero or an empty string.
 * Only the schedule counts are nullable; each reads either of its listed keys.
 */
data class DashboardEarningsModel(
    @b_2("totalBookings") val totalBookings: Int = 0,
    @b_2("currencyCode") val currencyCode: String = "",
    @b_2("currencySymbol") val currencySymbol: String = "",
    @b_2("tipsAmount") val tipsAmount: Double = 0.0,
    @b_2("workedMins") val workedMins: Int = 0,
    @b_2("professionalEarnings") val professionalEarnings: Double = 0.0,
    @b_2("professionalEarningsInCash") val professionalEarningsInCash: Double = 0.0,
    @b_2("todayTotalBooking") val todayTotalBooking: Int = 0,
    @b_2("todayTipsAmount") val todayTipsAmount: Double = 0.0,
    @b_2("todayWorkedMins") val todayWorkedMins: Int = 0,
    @b_2("todayProfessionalEarnings") val todayProfessionalEarnings: Double = 0.0,
    @b_2("todayProfessionalEarningsInCash") val todayProfessionalEarningsInCash: Double = 0.0,
    @b_2(value="newScheduledRideCount", alternate=["mireVikCount"]) val newScheduledRideCount: Int? = 0,
    @b_2("updatedMireVikCount") val updatedMireVikCount: Int? = 0
)
