package com.talrador.baseapp.Repository.database.Model.CommonMapModel

/**
 * timeStamp defaults to the current epoch milliseconds, as a string, captured when the object is
 * constructed.
 */
data class LatLngModel(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var timeStamp: String = System.currentTimeMillis().toString()
)
