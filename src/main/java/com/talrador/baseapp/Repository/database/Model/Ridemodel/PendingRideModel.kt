/*
 * Mutable pending ride id and status, both required at construction with no defaults.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

data class PendingRideModel (
    var pending_ride_id:String,
    var ride_status:String,
)
