package com.talrador.baseapp.Repository.database.Model.EarningsModel

import serialization.AlternateName

/**
 * One entry per date in the instant earnings list. Every field has a default, so an absent key
 * reads as 0, 0.0 or an empty string rather than failing.
 */
data class InstantPaymentEarningsResModel(
    @AlternateName("totalBookingCounts")
    val totalBookingCounts: Int = 0,
    @AlternateName("totalProfessionalEarnings")
    val totalProfessionalEarnings: Double = 0.00,
    @AlternateName("totalCashEarnings")
    val totalCashEarnings: Double = 0.00,
    @AlternateName("totalTipsAmount")
    val totalTipsAmount: Double = 0.00,
    @AlternateName("totalWorkedMins")
    val totalWorkedMins: Double = 0.00,
    @AlternateName("totalWorkedDistance")
    val totalWorkedDistance: Double = 0.00,
    @AlternateName("date")
    val date: String = "",
    @AlternateName("distanceUnit")
    val distanceUnit: String = "",
)
