/*
 * Holds one airport with a required id, status and timestamp, its area as a list of map points and
 * its fares; both lists default to empty.
 */
package com.talrador.baseapp.Repository.database.Model.airport

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

data class AirportListItemDBModel (
    val id : String,
    val status : String,
    val locationCoordinates : ArrayList<LatLng> = arrayListOf(),
    val fareCategoryList : ArrayList<AirportFareDBModel> = arrayListOf(),
    val timestamp : String,
)
