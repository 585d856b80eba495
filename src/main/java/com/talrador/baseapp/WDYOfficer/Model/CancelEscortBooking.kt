/*
 * Carries one escort booking id as a mutable data-class field.
 */
package com.talrador.baseapp.WDYOfficer.Model

data class CancelEscortBooking(
    var escortBookingId: String
)
