/*
 * Groups the values for ending a ride manually: the manual and snap distance JSON arrays, the
 * total distance, the last coordinates and the LatLng list.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray

data class ManualRideEndParamsModel(
    val manualDistanceJsonArray:JsonArray,
    val snapDistanceJsonArray:JsonArray,
    val manualTotalDistance:Float,
    val lastLat:Double,
    val lastLng:Double,
    val manualLatLngList:ArrayList<LatLng>
)
