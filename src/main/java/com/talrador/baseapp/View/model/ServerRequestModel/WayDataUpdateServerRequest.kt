/*
 * Bundles a booking's route point arrays, manual distance and nullable status; the JsonArray
 * fields serialize as nested arrays.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray

data class WayDataUpdateServerRequest(
    val bookingId: String,
    val wayData: JsonArray,
    val manualWayData: JsonArray,
    val manualDistance: Float,
    val snapWayData: JsonArray,
    val pickupWayData: JsonArray,
    val bookingStatus: String?
)
