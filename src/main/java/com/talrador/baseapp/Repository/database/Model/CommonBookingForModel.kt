/*
 * Carries the name and phone of the person a booking is for.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the long keys and also accepts the short ones when reading.
 */
data class CommonBookingForModel(
    @SerializedName(alternate = ["nA"], value = "name")
    val bookingForName: String? = null,
    @SerializedName(alternate = ["pC"], value = "phoneCode")
    val bookingForPhoneCode: String? = null,
    @SerializedName(alternate = ["pNo"], value = "phoneNumber")
    val bookingForPhoneNumber: String? = null
)
