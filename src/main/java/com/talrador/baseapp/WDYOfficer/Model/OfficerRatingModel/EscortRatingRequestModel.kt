/*
 * Carries an escort booking id, a numeric rating and comment text together.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel

data class EscortRatingRequestModel(
    var escortBookingId: String,
    var rating: Double,
    var comment: String
)
