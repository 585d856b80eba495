/*
 * Bundles one SOS alert: booking, alert place as three address strings and coordinates, alert
 * type, chosen security service and a message.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class SOSServerRequestModel(
    var isUserSubscribe: Boolean,
    var booking_id: String,
    var alertLocationAddressName: String,
    var alertLocationFullAddress: String,
    var alertLocationShortAddress: String,
    var alertLocationLat: Double,
    var alertLocationLng: Double,
    var alertType: String,
    var securityServiceName: String,
    var securityServiceId: String,
    var message: String
)
