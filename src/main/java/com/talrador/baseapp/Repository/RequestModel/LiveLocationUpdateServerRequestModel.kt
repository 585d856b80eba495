/*
 * Carries one live location sample: coordinates, bearing, speed, both accuracies, altitude, online
 * flag, and a nullable professionalId.
 */
package com.talrador.baseapp.Repository.RequestModel

data class LiveLocationUpdateServerRequestModel(
    var lat : Double,
    var lng : Double,
    var currentBearing : Float,
    var speed : Float,
    var verticalAccuracy : Float,
    var horizontalAccuracy : Float,
    var altitude : Double,
    var professionalId : String?,
    var onlineStatus : Boolean,
)
