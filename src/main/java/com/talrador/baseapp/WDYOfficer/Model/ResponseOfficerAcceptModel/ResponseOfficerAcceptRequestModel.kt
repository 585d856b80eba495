/*
 * Request body carrying only the escort booking identifier as a string.
 */
package com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel

data class ResponseOfficerAcceptRequestModel(
    var escortBookingId : String
)
