/*
 * Holds a rating, an optional comment and a review count.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

/**
 * The rating is also read from the rat or avgRating keys.
 */
data class CommonReviewModel(
    @SerializedName(alternate = ["rat", "avgRating"], value = "rating")
    val rating: Double = 0.0,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("totalReview")
    val totalReview: Int = 0
)
