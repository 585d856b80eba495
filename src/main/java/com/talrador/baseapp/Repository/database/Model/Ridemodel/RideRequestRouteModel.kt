/*
 * Holds route details for a ride request: distance, time and encoded coordinates for both the ride
 * and the driver, plus a distance unit and current position.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

/**
 * Every property is a mutable var with an empty or zero default, so an instance can be created
 * bare and filled in later.
 */
data class RideRequestRouteModel(
    var rideId: String = "",
    var rideDistance: Long = 0,
    var rideTime: Long = 0,
    var rideCoordinatesEncoded: String = "",
    var driverDistance: Long = 0,
    var driverTime: Long = 0,
    var driverCoordinatesEncoded: String = "",
    var distanceUnit: String = "",
    var currentLat: Double = 0.0,
    var currentLng: Double = 0.0,
)
