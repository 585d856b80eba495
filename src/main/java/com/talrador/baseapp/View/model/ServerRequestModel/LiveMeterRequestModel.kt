package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.LatLngModel

/**
 * Only the two assistance-minute fields lack defaults, so every construction must pass them; all
 * other fields fall back to empty strings, zeros, a default LatLngModel or a null bookingData.
 */
data class LiveMeterRequestModel(

    //booking id
    val rideId :String = "" ,

    //Request Type
    val requestType :String = "",

    //Travelled Distance
    val traveledDistance: Float = 0F,
    //Travelled Time
    val traveledTime: Long = 0L,

    //Booking Data
    val bookingData: JsonObject? = null,

    //Waiting Mins With Grace Period
    val afterRideWaitingMinsWithGracePeriod: Long = 0L,

    //Latitude Longitude Details
    val latLng: LatLngModel = LatLngModel(),

    //pickup distance
    val pickUpDistance:Int = 0,

    //pickup time
    val pickUpTime:Int = 0,

    //drop distance
    val dropDistance:Int = 0,

    //drop time
    val dropTime:Int = 0,

    //assistance mins before ride
    val beforeRideAssistanceCareProvidesMins:Long,

    //assistance mins after ride
    val afterRideAssistanceCareProvidesMins:Long
)
