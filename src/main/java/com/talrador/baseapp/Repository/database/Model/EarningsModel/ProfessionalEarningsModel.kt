/*
 * Gson-mapped earnings summary for one billing period, carrying totals, currency, cycle and date
 * fields as text, and a list of per-day earnings. Currency symbol and code accept either their
 * full key or a short alternate key. The mutable isSelected flag has no serialized name, so Gson
 * maps it by its field name.
 */
package com.talrador.baseapp.Repository.database.Model.EarningsModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * billingId has no default value, so code building this model directly must always pass it, though
 * it may be null.
 */
data class ProfessionalEarningsModel(
    @SerializedName("billingId")
    val billingId: String?,
    @SerializedName("totalBookingCounts")
    val totalBookingCounts: String? = null,
    @SerializedName("totalProfessionalEarnings")
    val totalProfessionalEarnings: Double = 0.00,
    @SerializedName("totalCashEarnings")
    val totalCashEarnings: Double = 0.00,
    @SerializedName("totalTipsAmount")
    val totalTipsAmount: String? = null,
    @SerializedName("totalWorkedMins")
    val totalWorkedMin: String? = null,
    @SerializedName(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String? = null,
    @SerializedName(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String? = null,
    @SerializedName("billingsCycles")
    val billingsCycles: String? = null,
    @SerializedName("payoutDate")
    val payoutDate: String? = null,
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("toDate")
    val toDate: String? = null,

    @SerializedName("daysEarnings")
    val daysEarnings: ArrayList<DaysEarningsModel> = arrayListOf(),
    var isSelected: Boolean = false,
    @SerializedName("totalBalanceAmount")
    val totalBalanceAmount: Double = 0.00,
)
