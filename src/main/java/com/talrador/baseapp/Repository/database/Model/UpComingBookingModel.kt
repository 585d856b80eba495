/*
 * Gson maps the JSON "_id" key to id; both fields default to null.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class UpComingBookingModel(
    @SerializedName("_id")
    val id: String?=null,
    @SerializedName("bookingId")
    val bookingId: String?=null
)
