/*
 * Mutable stop-status request for a booking, carrying coordinates as two plain doubles.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

class RideStopRequestType(var bookingId: String, var stopId: String, var stopStatus: String,var lat: Double, var lng: Double)
