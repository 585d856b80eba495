/*
 * Carries one driver location sample for a ride, with its timestamp and horizontal accuracy.
 */
package com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel

data class DriverMovingLatLngModel(
    val latitude: Double,
    val longitude: Double,
    val rideId: String,
    val timeStamp: Long,
    val horizontalAccuracy: Float
)
