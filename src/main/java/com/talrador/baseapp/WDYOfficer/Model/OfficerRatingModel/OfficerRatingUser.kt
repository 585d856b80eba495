/*
 * Holds a user's id, first and last name, email and avatar string.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel

data class OfficerRatingUser(
    var _id: String,
    var firstName: String,
    var lastName: String,
    var email: String,
    var avatar: String
)
