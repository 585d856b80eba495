/*
 * Describes a user record as Gson reads it from JSON; short keys such as fN or aR are accepted as
 * alternates when reading, while writing uses the main names.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves null, an empty phone model or an
 * avgRating of 5.0.
 */
data class CommonUserModel(
    @SerializedName("_id")
    val userId: String? = null,
    @SerializedName(value = "firstName", alternate = ["fN"])
    val firstName: String? = null,
    @SerializedName(value = "lastName", alternate = ["lN"])
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName(value = "avatar", alternate = ["aV"])
    val avatar: String? = null,
    @SerializedName(value = "phone", alternate = ["ph"])
    val phone: PhoneNumberResModel = PhoneNumberResModel(),
    @SerializedName("nationalIdNo")
    val nationalIdNo: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName(value = "avgRating", alternate = ["aR"])
    val avgRating: Double? = 5.0
)
