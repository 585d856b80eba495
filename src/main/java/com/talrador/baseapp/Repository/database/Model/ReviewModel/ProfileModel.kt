/*
 * Holds a user's profile summary as Gson reads it from JSON, with each property bound to its JSON
 * key by @SerializedName, so the annotation string, not the property name, must match the payload.
 * Ratings and percentages arrive as numbers, while ride totals and the register date stay strings.
 */
package com.talrador.baseapp.Repository.database.Model.ReviewModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON leaves null, or 0.0 for avgRating.
 */
data class ProfileModel(
    @SerializedName("name") val userName: String? = null,
    @SerializedName("image") val userImage: String? = null,

    @SerializedName("registerDate") val registerDate: String? = null,

    @SerializedName("avgRating") val avgRating: Double = 0.0,
    @SerializedName("totalRides") val totalRides: String? = null,
    @SerializedName("totalRidesForSelectedDays") val totalRidesForSelectedDays: String? = null,

    @SerializedName("acceptedPercentage") val acceptedPercentage: Double? = null,
    @SerializedName("completedPercentage") val completedPercentage: Double? = null,
    @SerializedName("cancelledPercentage") val cancelledPercentage: Double? = null,

    @SerializedName("userRidesReviewRating1") val userRidesReviewRating1: Double? = null,
    @SerializedName("userRidesReviewRating2") val userRidesReviewRating2: Double? = null,
    @SerializedName("userRidesReviewRating3") val userRidesReviewRating3: Double? = null,
    @SerializedName("userRidesReviewRating4") val userRidesReviewRating4: Double? = null,
    @SerializedName("userRidesReviewRating5") val userRidesReviewRating5: Double? = null
)
