/*
 * One review: a free-text comment and a Double rating.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderReviewModel(
    var comment: String,
    var rating: Double
) : Serializable {
    /**
     * Blank comment and zero rating.
     */
    constructor() : this("", 0.0)
}
