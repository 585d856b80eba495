/*
 * Holds booking status strings and two flags, serializable through java.io.Serializable.
 */
package com.talrador.baseapp.WDYOfficer.Model.SocketModel

import java.io.Serializable

data class EscortInfoModel(
    var ongoingBooking: String,
    var pendingReview: String,
    var type: String,
    var isOfficerAssigned: Boolean,
    var isEscortClosed: Boolean
) : Serializable {
    /**
     * Builds an instance with empty strings and both flags false.
     */
    constructor() : this("", "", "", false, false)
}
