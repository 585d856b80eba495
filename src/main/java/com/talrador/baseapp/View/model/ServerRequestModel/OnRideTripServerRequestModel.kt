/*
 * Groups a ride's booking id and position, given both as raw lat/lng and as a LatLngModel, with
 * the uploader.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.LatLngModel

/**
 * Both Gson payloads may be null; no field has a default.
 */
data class OnRideTripServerRequestModel(
    val bookingId: String,
    val lat: Double,
    val lng: Double,
    val latLng: LatLngModel,

    val uploadedBy: String,
    val packageData: JsonObject?,
    val pickupWayData: JsonArray?
)
