/*
 * Models a socket user record with name, avatar, average rating and nested escort-info and phone
 * objects.
 */
package com.talrador.baseapp.WDYOfficer.Model.SocketModel

import com.talrador.baseapp.WDYOfficer.Model.PhoneModel

import java.io.Serializable

data class SocketUserModel(
    var _id: String,
    var escortInfo: EscortInfoModel,
    var firstName: String,
    var lastName: String,
    var phone: PhoneModel,
    var avatar: String,
    var avgRating: Double
) : Serializable {
    /**
     * Gives empty strings, fresh nested objects and a 0.0 rating, so no property starts null.
     */
    constructor() : this("", EscortInfoModel(), "", "", PhoneModel(), "", 0.0)
}
