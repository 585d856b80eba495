/*
 * Carries a booking id, media type, message and files string, all required.
 */
package com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel

data class SendMediaWIRequestModel(
    var escortBookingId: String,
    var mediaType: String,
    var message: String,
    var files: String
)
