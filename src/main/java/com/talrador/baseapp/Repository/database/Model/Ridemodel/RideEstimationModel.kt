/*
 * Holds a ride's distance and time estimates, plus distance and time to pickup, as read from JSON
 * by Gson.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

/**
 * Gson also accepts "dis" and "tim" when reading, but writes "distance" and "time"; every field
 * starts at 0.0.
 */
data class RideEstimationModel(
    @SerializedName(value = "distance", alternate = ["dis"])
    var distance: Double = 0.0,
    @SerializedName(value = "time", alternate = ["tim"])
    var time: Double = 0.0,
    @SerializedName("pickupDistance")
    var pickupDistance: Double = 0.0,
    @SerializedName("pickupTime")
    var pickupTime: Double = 0.0,
)
