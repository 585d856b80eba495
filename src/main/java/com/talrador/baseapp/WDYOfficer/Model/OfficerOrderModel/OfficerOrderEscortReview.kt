/*
 * Groups three review slots, each a Boolean flag beside an OfficerOrderReviewModel holding a
 * comment and rating.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderEscortReview(
    var isOfficerReviewed: Boolean,
    var isProfessionalReviewed: Boolean,
    var isUserReviewed: Boolean,
    var officerReview: OfficerOrderReviewModel,
    var professionalReview: OfficerOrderReviewModel,
    var userReview: OfficerOrderReviewModel,
) : Serializable {
    /**
     * Empty form: all flags false, each review an empty comment with zero rating.
     */
    constructor() : this(false, false, false, OfficerOrderReviewModel(), OfficerOrderReviewModel(), OfficerOrderReviewModel())
}
