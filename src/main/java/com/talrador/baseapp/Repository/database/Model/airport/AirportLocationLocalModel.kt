/*
 * Plain record of one ride location point with its action and timestamp.
 */
package com.talrador.baseapp.Repository.database.Model.airport

data class AirportLocationLocalModel(
    val id: String,
    val rideAction: String,
    val rideId: String,
    val latitude: Double,
    val longitude: Double,
    val timeStamp: Long
)
