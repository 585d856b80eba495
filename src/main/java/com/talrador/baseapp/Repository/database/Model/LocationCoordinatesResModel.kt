/*
 * Typed shape whose coordinates nest three lists deep, like GeoJSON polygon rings of positions.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class LocationCoordinatesResModel(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("coordinates")
    val coordinates: ArrayList<ArrayList<ArrayList<Double>>> = arrayListOf()
)
