/*
 * Holds one coordinate pair; the timestamp defaults to construction time in epoch milliseconds, as
 * text.
 */
package com.talrador.baseapp.View.model

data class LatLngModel(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var timeStamp: String = System.currentTimeMillis().toString()
)
