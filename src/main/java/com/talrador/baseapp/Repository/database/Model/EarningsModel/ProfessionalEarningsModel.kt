package com.talrador.baseapp.Repository.database.Model.EarningsModel

import serialization.AlternateName

import java.util.ArrayList

/**
 * billingId has no default, so it must always be passed. isSelected carries no key mapping and
 * defaults to false. Currency symbol and code also accept the short keys "cS" and "cC".
 */
data class ProfessionalEarningsModel(
    @AlternateName("billingId")
    val billingId: String?,
    @AlternateName("totalBookingCounts")
    val totalBookingCounts: String? = null,
    @AlternateName("totalProfessionalEarnings")
    val totalProfessionalEarnings: Double = 0.00,
    @AlternateName("totalCashEarnings")
    val totalCashEarnings: Double = 0.00,
    @AlternateName("totalTipsAmount")
    val totalTipsAmount: String? = null,
    @AlternateName("totalWorkedMins")
    val totalWorkedMin: String? = null,
    @AlternateName(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String? = null,
    @AlternateName(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String? = null,
    @AlternateName("billingsCycles")
    val billingsCycles: String? = null,
    @AlternateName("payoutDate")
    val payoutDate: String? = null,
    @AlternateName("fromDate")
    val fromDate: String? = null,
    @AlternateName("toDate")
    val toDate: String? = null,

    @AlternateName("daysEarnings")
    val daysEarnings: ArrayList<DaysEarningsModel> = arrayListOf(),
    var isSelected: Boolean = false,
    @AlternateName("totalBalanceAmount")
    val totalBalanceAmount: Double = 0.00,
)
