/*
 * Carries one route result: bounding-box corners, distance and duration values, and two point
 * lists for the path, plus a type string.
 */
package com.talrador.baseapp.Repository.database.Model.CommonMapModel

import com.google.android.gms.maps.model.LatLng

/**
 * Every field has a default, so an empty instance can be built first and filled in later.
 */
data class DirectionResponseModel(
    var northEastLatLng: LatLngModel = LatLngModel(),
    var southWestLatLng: LatLngModel = LatLngModel(),
    var distanceValue: Double = 0.0,
    var durationValue: Double = 0.0,
    var latLngList: ArrayList<LatLng> = arrayListOf(),
    var overViewLatLngList: ArrayList<LatLng> = arrayListOf(),
    var type: String = ""
)
