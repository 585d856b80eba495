/*
 * Holds a Gson-parsed geometry: a type string and coordinates as three nested lists of Doubles.
 */
package com.talrador.baseapp.Repository.database.Model.airport

import com.google.gson.annotations.SerializedName

data class AirportLocationCoordinates(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("coordinates")
    val coordinates: ArrayList<ArrayList<ArrayList<Double>>> = ArrayList()
)
