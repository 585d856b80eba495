/*
 * Mutable payload pairing a deny type and booking id with a LatLngModel location.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.talrador.baseapp.View.model.LatLngModel

data class RideExpireDenyServerRequest(
    var denyType: String,
    var bookingId: String,
    var latLng: LatLngModel
)
