/*
 * Bundles an online/offline flag with one position fix: latitude, longitude, bearing, speed, both
 * accuracies and altitude, all mutable.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline

data class OnlineStatusRequestModel(
    var onlineStatus: Boolean,
    var lat: Double,
    var lng: Double,
    var currentBearing: Float,
    var speed: Float,
    var verticalAccuracy: Float,
    var horizontalAccuracy: Float,
    var altitude: Double

)
