package com.talrador.baseapp.Repository.database.Model.HeatMap

import java.io.Serializable

/**
 * Defaults let it be built with no arguments; id and timestamp are computed once at construction,
 * so later lat or lng edits leave id unchanged.
 */
data class HeatMapModel(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var peakFare: String = "",
    var density: Double = 0.0,
    // Default id is the coordinates with their decimal points removed, joined together
    var id: String = "${lat.toString().replace(".", "")}${lng.toString().replace(".", "")}",
    var timestamp: String = System.currentTimeMillis().toString()
) : Serializable
