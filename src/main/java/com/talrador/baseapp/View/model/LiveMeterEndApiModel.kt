/*
 * Mutable end-of-meter totals: distance, time and reading type, defaulting to zero or empty.
 */
package com.talrador.baseapp.View.model

data class LiveMeterEndApiModel(
    var traveledDistance: Float = 0F,
    var traveledTime: Long = 0,
    var meterReadingType: String = ""
)
