/*
 * Holds the vehicle details sent to the server when adding a vehicle, with every field as a
 * string.
 */
package com.talrador.baseapp.Repository.RequestModel

data class VehicleDetailsAddServerRequestModel(
    var vehicleCategoryId: String,
    var vinNumber: String,
    var type: String,
    var plateNumber: String,
    var maker: String,
    var model: String,
    var year: String,
    var color: String,
    var noOfDoors: String,
    var noOfSeats: String
)
