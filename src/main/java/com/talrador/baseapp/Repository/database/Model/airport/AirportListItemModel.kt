package com.talrador.baseapp.Repository.database.Model.airport

import json.AlternateName

import com.talrador.baseapp.Repository.database.Model.AddressResModel

import java.util.ArrayList

/**
 * Missing _id gives an empty airportId, not null, so a blank check is needed to spot it. Address,
 * coordinates and fare list default to empty objects, so callers never null-check them, but the
 * defaults may hide missing data.
 */
data class AirportListItemModel (
    @AlternateName("_id")
    val airportId : String = "",
    @AlternateName("city")
    val city : String? = null,
    @AlternateName("airportShortName")
    val airportShortName : String? = null,
    @AlternateName("airportLongName")
    val airportLongName : String? = null,
    @AlternateName("airportDescription")
    val airportDescription : String? = null,
    @AlternateName("locationAddress")
    val addressResModel : AddressResModel = AddressResModel(),
    @AlternateName("status")
    val status : String? = null,
    @AlternateName("locationCoordinates")
    val locationCoordinates : AirportLocationCoordinates = AirportLocationCoordinates(),
    @AlternateName("fareCategories")
    val fareCategories : ArrayList<AirportFareCategoryModel > = arrayListOf()
)
