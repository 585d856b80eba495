/*
 * Describes one vehicle by category id, name and two image values, plus VIN, plate, model, year,
 * colour and door and seat counts; all of these are Strings, so numbers must be parsed before
 * arithmetic.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

import java.io.Serializable

data class NewRideVehicleListModel(
    val vehicle_category_id: String,
    val vin_number: String,
    val type: String,
    val plateNumber: String,
    val model: String,
    val year: String,
    val color: String,
    val no_of_door: String,
    val no_of_seat: String,
    val vehicle_category_name: String,
    val vehicle_category_image: String,
    val vehicle_category_map_image: String,
    ) : Serializable
