/*
 * Holds one booking's earnings entry read from JSON: booking identity and date, currency, vehicle
 * details, payment option and the total amount.
 */
package com.talrador.baseapp.Repository.database.Model.EarningsModel

import com.google.gson.annotations.SerializedName

/**
 * Most properties accept more than one JSON key spelling through alternate names. For example,
 * booking_id, bookingId or bI all fill bookingId, while the vehicle fields take only snake_case or
 * camelCase, and _id has none. vehicleCategoryId's alternate is vehicleCategory. If one object
 * carries several matching keys, Gson keeps whichever it reads last. totalAmount is the only
 * numeric field, and every other field is a String.
 */
data class EveryDayEarningsModel(

    @SerializedName("_id")
    val id: String,

    @SerializedName(value = "booking_id", alternate = ["bookingId", "bI"])
    val bookingId: String,

    @SerializedName(value = "booking_type", alternate = ["bookingType", "bT"])
    val bookingType: String,

    @SerializedName(value = "booking_date", alternate = ["bookingDate", "bD"])
    val bookingDate: String,

    @SerializedName(value = "currency_symbol", alternate = ["currencySymbol", "cS"])
    val currencySymbol: String,

    @SerializedName(value = "currency_code", alternate = ["currencyCode", "cC"])
    val currencyCode: String,

    @SerializedName(value = "vehicle_category_id", alternate = ["vehicleCategory"])
    val vehicleCategoryId: String,

    @SerializedName(value = "vehicle_plate_number", alternate = ["vehiclePlateNumber"])
    val vehiclePlateNumber: String,

    @SerializedName(value = "vehicle_model", alternate = ["vehicleModel"])
    val vehicleModel: String,

    @SerializedName(value = "vehicle_color", alternate = ["vehicleColor"])
    val vehicleColor: String,

    @SerializedName(value = "vehicle_year", alternate = ["vehicleYear"])
    val vehicleYear: String,

    @SerializedName(value = "payment_option", alternate = ["paymentOption"])
    val paymentOption: String,

    @SerializedName(value = "total_amount", alternate = ["totalAmount"])
    val totalAmount: Double
)
