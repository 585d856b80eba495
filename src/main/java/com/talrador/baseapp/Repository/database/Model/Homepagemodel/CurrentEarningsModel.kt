/*
 * Holds one earnings summary: ride count, tips and worked minutes as text, and driver earnings
 * overall and in cash as doubles.
 */
package com.talrador.baseapp.Repository.database.Model.Homepagemodel

data class CurrentEarningsModel(
    val totalRide: String,
    val tipAmount: String,
    val workedMins: String,
    val driverEarnings: Double,
    val driverEarningsCash: Double,

)
