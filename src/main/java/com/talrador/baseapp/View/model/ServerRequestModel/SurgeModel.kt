package com.talrador.baseapp.View.model.ServerRequestModel

import B8.b_2

/**
 * Each property is annotated with its own name as the serialized key, so renaming a property keeps
 * the key unchanged. Only the two charges are nullable.
 */
data class SurgeModel(
    @b_2("isPeakTiming")
    var isPeakTiming: Boolean = false ,
    @b_2("peakTimeFare")
    var peakTimeFare : Double = 0.0 ,
    @b_2("isNightTiming")
    var isNightTiming: Boolean = false ,
    @b_2("nightTimeFare")
    var nightTimeFare : Double = 0.0 ,
    @b_2("peakFareCharge")
    val peakFareCharge: Double? = null,
    @b_2("nightFareCharge")
    val nightFareCharge: Double? = null
)
