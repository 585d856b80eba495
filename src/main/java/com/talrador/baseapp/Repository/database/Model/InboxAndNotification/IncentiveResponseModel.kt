/*
 * Holds progress measured against one IncentiveConfigModel: online minutes, ride count, acceptance
 * rate and earned amount. Each number defaults to zero, and the config defaults to an empty
 * instance when its key is missing.
 */
package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import com.google.gson.annotations.SerializedName

data class IncentiveResponseModel(
    @SerializedName("config")
    val config: IncentiveConfigModel = IncentiveConfigModel(),
    @SerializedName("onlineMinutes")
    val onlineMinutes: Double = 0.0,
    @SerializedName("totalNoOfRides")
    val totalNoOfRides: Int = 0,
    @SerializedName("rideAcceptanceRate")
    val rideAcceptanceRate: Int = 0,
    @SerializedName("earnedAmount")
    val earnedAmount: Double = 0.0
)
