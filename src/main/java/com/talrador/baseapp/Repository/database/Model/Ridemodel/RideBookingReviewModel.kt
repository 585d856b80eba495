/*
 * Holds the professional's and the user's reviews of a booking, which Gson reads from the full
 * keys or the short keys prR and usR; a missing key leaves a new CommonReviewModel.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.CommonReviewModel

data class RideBookingReviewModel(
    @field:SerializedName(value = "professionalReview" , alternate = ["prR"])
    val professionalReview: CommonReviewModel = CommonReviewModel(),

    @field:SerializedName(value = "userReview" , alternate = ["usR"])
    val userReview: CommonReviewModel = CommonReviewModel()
)
