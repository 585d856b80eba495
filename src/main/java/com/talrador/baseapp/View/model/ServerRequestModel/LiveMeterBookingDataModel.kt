/*
 * Holds one ride's live-meter figures (amount, currency, polling intervals, pickup and drop
 * distance and time, commission) plus a raw JSON booking object, mapped to JSON keys by Gson; all
 * properties are mutable.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class LiveMeterBookingDataModel(
    var rideId: String = "",
    @SerializedName("payableAmount")
    var payableAmount: Double = 0.00,
    @SerializedName("currencySymbol")
    var currencySymbol: String = "",
    @SerializedName("currencyCode")
    var currencyCode: String = "",
    @SerializedName("liveMeterAPIHitInterval")
    var liveMeterAPIHitInterval: Int = 0,
    @SerializedName("liveMeterTurfInterruptInterval")
    var liveMeterTurfInterruptInterval: Int = 0,
    @SerializedName("bookingData")
    var bookingData: JsonObject = JsonObject(),
    @SerializedName("pickupDistance")
    var pickupDistance: Int = 0,
    @SerializedName("pickupTime")
    var pickupTime: Int = 0,
    @SerializedName("dropDistance")
    var dropDistance: Int = 0,
    @SerializedName("dropTime")
    var dropTime: Int = 0,
    var isInterrupted: Boolean = false,
    @SerializedName("professionalCommision")
    var professionalCommission: Double = 0.00
)
