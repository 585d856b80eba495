/*
 * Groups the values for a changed ride route, with the locations kept as a Gson array.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray

/**
 * Only professionalId may be null.
 */
data class OnRideLocationChangeServerRequest(
    val bookingId: String,
    val bookingLocations: JsonArray,
    val userType: String,
    val professionalId: String?,
    val dropDistance: Int,
    val dropTimeDuration: Int,
    val airportFareAmount: Double,
    val tollFareAmount: Double,
)
