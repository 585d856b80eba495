package com.talrador.baseapp.Repository.database.Model.Ratingmodel

import B8.b_2

/**
 * All fields are nullable with no defaults, so callers must handle absent values.
 */
data class RatingSubmitResModel(
    @b_2("rewardType")
    val rewardType: String?,
    @b_2("points")
    val points: Int?,
    @b_2("nextOngoingBooking")
    val nextOngoingBooking: String?,
)
