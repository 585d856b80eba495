/*
 * Identifies a booking by id with a location defaulting to LatLngModel(); both fields stay
 * reassignable.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.talrador.baseapp.View.model.LatLngModel

data class BookingAcceptServerRequestModel(
    var bookingId:String,
    var latLng:LatLngModel = LatLngModel()
)
