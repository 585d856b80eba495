/*
 * Holds the action type, billed date, start and end dates, minimum review rating, ride and user
 * type for an earnings query; only professionalId may be null.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class EarningsDaysServerRequestModel(
    val actionType: String,
    val billedDate: String,
    val startDate: String,
    val endDate:String,
    val minimumReviewRating: Double,
    val rideType: String,
    val userType: String ,
    val professionalId: String?
)
