/*
 * Serializable officer record combining identity, phone, booking info, average rating and a
 * latitude/longitude position.
 */
package com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel

import com.talrador.baseapp.WDYOfficer.Model.PhoneModel

import java.io.Serializable

data class OfficerModel (
    var _id : String,
    var firstName : String,
    var lastName : String,
    var phone : PhoneModel,
    var avatar : String,
    var bookingInfo : OfficerBookingInfo,
    var avgRating : Double,
    var lat : Double,
    var lng : Double,
        ): Serializable {
    /**
     * The no-argument constructor sets strings to empty, nested models to their own defaults, and
     * numbers to zero.
     */
    constructor() : this("", "", "", PhoneModel(), "", OfficerBookingInfo(), 0.0, 0.0, 0.0)
}
