/*
 * Describes one review entry in a list, pairing booking and location details with a nested review
 * and user object, each parsed by Gson from its annotated JSON key.
 */
package com.talrador.baseapp.Repository.database.Model.ReviewModel

import com.google.gson.annotations.SerializedName

import com.talrador.baseapp.Repository.database.Model.CommonReviewModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel

/**
 * Gson fills date from "Date" or "date" and the user from "user" or "us"; the nested models
 * default to empty instances rather than null.
 */
data class ReviewListModel(
    @SerializedName("_id") val reviewId: String? = null,
    @SerializedName("bookingId") val bookingId: String? = null,
    @SerializedName("bookingType") val bookingType: String? = null,
    @SerializedName(value = "Date", alternate = ["date"]) val date: String? = null,
    @SerializedName("vehicleCategory") val vehicleCategory: String? = null,
    @SerializedName("cityName") val cityName: String? = null,
    @SerializedName("categoryName") val categoryName: String? = null,
    @SerializedName("review") val commonReviewModel: CommonReviewModel = CommonReviewModel(),
    @SerializedName(value = "user", alternate = ["us"]) val commonUserModel: CommonUserModel = CommonUserModel()
)
