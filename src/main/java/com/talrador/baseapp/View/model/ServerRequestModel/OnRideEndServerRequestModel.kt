/*
 * Groups the end-of-ride values: booking, final position, distances, Gson route arrays, tolls,
 * waiting and care minutes, and airport fare.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.LatLngModel

/**
 * Fields with defaults may be left out, so uploadedBy falls back to PROFESSIONAL and packageData
 * to null; the last three fields have no default and must always be passed.
 */
data class OnRideEndServerRequestModel(
    val bookingId: String,
    val lat: Double,
    val lng: Double,
    val manualDistance: Float,
    val manualWayData: JsonArray,
    val snapWayData: JsonArray,
    val tollFareAmount: Double,
    val totalTollPassed:Int,
    val passedTollList: JsonArray,
    val afterRideWaitingMinsWithGracePeriod: Int=0,
    val traveledDistance: Float=0f,
    val traveledTime: Long =0,

    val meterReadingType: String="",
    val latLng: LatLngModel=LatLngModel(),

    val uploadedBy: String="PROFESSIONAL",

    val packageData: JsonObject?=null,

    val beforeRideAssistanceCareProvidesMins: Long,
    val afterRideAssistanceCareProvidesMins: Long,
    val airportFareAmount: Double
)
