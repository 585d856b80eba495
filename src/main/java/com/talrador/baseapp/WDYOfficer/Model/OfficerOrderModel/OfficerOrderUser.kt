/*
 * Holds a user's identity, phone, avatar and average rating as one serializable, non-null record.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderUser(
    var _id: String,
    var firstName: String,
    var lastName: String,
    var phone: OfficerOrderPhone,
    var avatar: String,
    var avgRating: Double,
): Serializable
