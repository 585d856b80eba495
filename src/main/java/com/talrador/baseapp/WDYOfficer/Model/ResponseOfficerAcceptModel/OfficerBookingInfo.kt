/*
 * Holds an officer's two booking fields as strings, with empty defaults.
 */
package com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel

import java.io.Serializable

data class OfficerBookingInfo(
    var ongoingBooking : String,
    var pendingReview : String
):Serializable {
    constructor() : this("", "")
}
