/*
 * Holds the response to a rating submission as read by Gson; every field is nullable, so absent
 * keys arrive as null.
 */
package com.talrador.baseapp.Repository.database.Model.Ratingmodel

import com.google.gson.annotations.SerializedName

data class RatingSubmitResModel(
    @SerializedName("rewardType")
    val rewardType: String?,
    @SerializedName("points")
    val points: Int?,
    @SerializedName("nextOngoingBooking")
    val nextOngoingBooking: String?,
)
