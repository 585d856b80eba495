package com.talrador.baseapp.Repository.RequestModel

/**
 * Online status together with the current location, sent to the server.
 */
data class OnlineOfflineServerRequestModel (
    var onlineStatus               : Boolean,
    var lat                        : Double,
    var lng                        : Double,
    var currentBearing             : Float,
    var speed                      : Float,
    var verticalAccuracy           : Float,
    var horizontalAccuracy         : Float,
    var altitude                   : Double
)
