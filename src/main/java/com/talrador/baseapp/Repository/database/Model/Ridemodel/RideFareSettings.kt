/*
 * Describes one fare band: a start and end distance, with per-minute and per-distance rates,
 * mapped from JSON by Gson.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

/**
 * Every value defaults to 0.0, so a missing key reads as zero.
 */
data class RideFareSettings(
    @SerializedName("startKM") val startKM: Double = 0.0,
    @SerializedName("endKM") val endKM: Double = 0.0,
    @SerializedName("farePerMinute") val farePerMinute: Double = 0.0,
    @SerializedName("farePerDistance") val farePerDistance: Double = 0.0
)
