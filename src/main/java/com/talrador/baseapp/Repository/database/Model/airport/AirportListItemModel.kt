/*
 * Reads one airport entry from JSON, including its address, coordinates and fare categories. Every
 * field has a default, so any key the JSON lacks keeps it: an empty id, null texts, empty nested
 * objects and an empty fare list.
 */
package com.talrador.baseapp.Repository.database.Model.airport

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.AddressResModel

import java.util.ArrayList

data class AirportListItemModel (
    @SerializedName("_id")
    val airportId : String = "",
    @SerializedName("city")
    val city : String? = null,
    @SerializedName("airportShortName")
    val airportShortName : String? = null,
    @SerializedName("airportLongName")
    val airportLongName : String? = null,
    @SerializedName("airportDescription")
    val airportDescription : String? = null,
    @SerializedName("locationAddress")
    val addressResModel : AddressResModel = AddressResModel(),
    @SerializedName("status")
    val status : String? = null,
    @SerializedName("locationCoordinates")
    val locationCoordinates : AirportLocationCoordinates = AirportLocationCoordinates(),
    @SerializedName("fareCategories")
    val fareCategories : ArrayList<AirportFareCategoryModel > = arrayListOf()
)
