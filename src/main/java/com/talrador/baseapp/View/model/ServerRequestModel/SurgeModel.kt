/*
 * Surge flags and fares for peak and night timing, with JSON keys equal to property names.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so an empty instance can be built; the charges default to null,
 * not 0.0.
 */
data class SurgeModel(
    @SerializedName("isPeakTiming")
    var isPeakTiming: Boolean = false ,
    @SerializedName("peakTimeFare")
    var peakTimeFare : Double = 0.0 ,
    @SerializedName("isNightTiming")
    var isNightTiming: Boolean = false ,
    @SerializedName("nightTimeFare")
    var nightTimeFare : Double = 0.0 ,
    @SerializedName("peakFareCharge")
    val peakFareCharge: Double? = null,
    @SerializedName("nightFareCharge")
    val nightFareCharge: Double? = null
)
