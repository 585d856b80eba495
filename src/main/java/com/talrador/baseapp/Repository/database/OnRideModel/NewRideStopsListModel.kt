/*
 * Describes one ride stop by id, status, type, three address forms and Double coordinates; it is
 * Serializable so ride objects that hold it can be serialized.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

import java.io.Serializable

data class NewRideStopsListModel(
    val status: String,
    val type: String,
    val stop_id: String,
    val address_name: String,
    val full_address: String,
    val short_address: String,
    val latitude: Double,
    val longitude: Double,
) : Serializable
