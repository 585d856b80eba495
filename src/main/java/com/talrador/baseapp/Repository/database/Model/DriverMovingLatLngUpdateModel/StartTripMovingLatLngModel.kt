/*
 * Holds one recorded trip position: a map coordinate tagged with its ride, a timestamp, stop and
 * interrupt flags, and horizontal accuracy.
 */
package com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel

import com.google.android.gms.maps.model.LatLng

data class StartTripMovingLatLngModel(

    var id: Long = 0,

    var lat_lng: LatLng,

    var ride_id: String,

    var timeStamp: Long,

    var isStop: Boolean,

    var isInterrupt: Boolean = false,

    var horizontalAccuracy: Float

)
