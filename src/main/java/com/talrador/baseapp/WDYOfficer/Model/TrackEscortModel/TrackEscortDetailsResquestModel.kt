package com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel

/**
 * Carries only the id of the escort booking whose tracking details are asked for.
 */
data class TrackEscortDetailsResquestModel(
    var escortBookingId: String
)
