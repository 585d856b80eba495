/*
 * Holds a booking id, message text and a files string as mutable values.
 */
package com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel

data class SendImageOnlyModel(
    var escortBookingId: String,
    var message: String,
    var files: String
)
