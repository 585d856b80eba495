/*
 * Holds a mutable ride point as a Google Maps LatLng, with a stop flag, a sample timestamp and a
 * database-query timestamp.
 */
package com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel

import com.google.android.gms.maps.model.LatLng

data class SnapDistanceLatLngModel(
    var lat_lng: LatLng,
    var ride_id: String,
    var timeStamp: Long,
    var isStop: Boolean,
    var dbQueryTimeStamp: Long
)
