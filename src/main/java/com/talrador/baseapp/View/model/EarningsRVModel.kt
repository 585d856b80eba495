/*
 * Groups the earnings list's row types under one sealed interface, so a Kotlin `when` over
 * EarningsRVModel can cover all four data-class variants exhaustively. Every property has a
 * default, so each variant can be built with no arguments.
 */
package com.talrador.baseapp.View.model

import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel

sealed interface EarningsRVModel{

    /**
     * A no-argument instance holds zero for every total and empty date and unit strings.
     */
    data class InstantPaymentEarningsModel(
        val totalBookingCounts: Int = 0,
        val totalProfessionalEarnings: Double = 0.0,
        val totalCashEarnings: Double = 0.0,
        val totalTipsAmount: Double = 0.0,
        val totalWorkedMins: Double = 0.0,
        val totalWorkedDistance: Double = 0.0,
        val date: String = "",
        val distanceUnit: String = ""
    ):EarningsRVModel

    /**
     * The id default is evaluated at each construction, so two instances made in different
     * milliseconds are unequal, while two made in the same millisecond compare equal.
     */
    data class EarningsShimmerViewModel(
        val id: String = System.currentTimeMillis().toString()
    ):EarningsRVModel

    data class DaysNewEarningsModel(
        val date: String = "",
        val booking_count: String = "",
        val professional_earnings_per_day: Double = 0.0,
        val currencyCode: String = "",
    ):EarningsRVModel

    /**
     * A fresh ArrayList is created per instance, but copy() is shallow and shares that list with
     * the copy.
     */
    data class ProfessionalEarningsNewModel(
        val billing_id: String = "",
        val total_booking_count: String = "",
        val total_professional_earnings: Double = 0.0,
        val total_cash_earnings: Double = 0.0,
        val total_tips_amount: String = "",
        val total_worked_mins: String = "",
        val currency_symbol: String = "",
        val currency_code: String = "",
        val billing_cycle: String = "",
        val payout_date: String = "",
        val from_date: String = "",
        val to_date: String = "",
        val earnings_list: ArrayList<DaysEarningsModel> = ArrayList(),
        val is_selected: Boolean = false,
        val balance_amount: Double = 0.0,
    ):EarningsRVModel
}
