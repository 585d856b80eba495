/*
 * Describes a professional sent by the server, with contact, booking, status and rating data.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep those defaults: empty phone
 * and booking objects, offline, and a 5.0 rating. Short keys such as fN are also read.
 */
data class CommonProfessionalModel(
    @SerializedName("_id")
    val professionalId: String? = null,
    @SerializedName(alternate = ["fN"], value = "firstName")
    val firstName: String? = null,
    @SerializedName(alternate = ["lN"], value = "lastName")
    val lastName: String? = null,
    @SerializedName(alternate = ["ph"], value = "phone")
    val phone: PhoneNumberResModel = PhoneNumberResModel(),
    @SerializedName(alternate = ["bIn"], value = "bookingInfo")
    val bookingInfo: BookingInfoModel = BookingInfoModel(),
    @SerializedName(alternate = ["oS"], value = "onlineStatus")
    val onlineStatus: Boolean = false,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName(alternate = ["av"], value = "avatar")
    val avatar: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName(alternate = ["aR"], value = "avgRating")
    val avgRating: Double? = 5.0,
)
