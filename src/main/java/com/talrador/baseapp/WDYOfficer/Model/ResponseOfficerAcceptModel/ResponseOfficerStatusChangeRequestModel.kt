/*
 * Request carrying a booking identifier, a status string and coordinates.
 */
package com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel

data class ResponseOfficerStatusChangeRequestModel(
    var escortBookingId : String,
    var escortStatus : String,
    var lat : Double,
    var lng : Double
)
