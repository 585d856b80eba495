/*
 * Gson model of a user's booking summary: three string markers plus a list of upcoming bookings,
 * each parsed from its full or abbreviated key and written under the full key.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class BookingInfoModel(
    @SerializedName(
        "ongoingBooking",
        alternate = ["onB"]) val ongoingBooking: String?= null,
    @SerializedName(
        "ongoingTailBooking",
        alternate = ["oTB"]) val ongoingTailBooking: String?= null,
    @SerializedName(
        "pendingReview",
        alternate = ["pRw"]) val pendingReview: String?= null,
    @SerializedName(
        "upcomingBooking",
        alternate = ["uB"]) val upcomingBooking: ArrayList<UpComingBookingModel>? = null

)
