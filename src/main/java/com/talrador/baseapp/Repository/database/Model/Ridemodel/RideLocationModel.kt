/*
 * Describes one ride stop with its id, status, addresses and coordinates, all kept as strings with
 * no defaults.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

data class RideLocationModel(
    var stop_id : String,
    var status : String,
    var short_address : String,
    var location : String,
    var latitude : String,
    var longitude : String,
)
