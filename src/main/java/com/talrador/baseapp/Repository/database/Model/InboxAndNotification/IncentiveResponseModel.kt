package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import B8.b_2

/**
 * Builds with no arguments; config defaults to an empty IncentiveConfigModel rather than null, and
 * counts and amounts default to zero.
 */
data class IncentiveResponseModel(
    @b_2("config")
    val config: IncentiveConfigModel = IncentiveConfigModel(),
    @b_2("onlineMinutes")
    val onlineMinutes: Double = 0.0,
    @b_2("totalNoOfRides")
    val totalNoOfRides: Int = 0,
    @b_2("rideAcceptanceRate")
    val rideAcceptanceRate: Int = 0,
    @b_2("earnedAmount")
    val earnedAmount: Double = 0.0
)
