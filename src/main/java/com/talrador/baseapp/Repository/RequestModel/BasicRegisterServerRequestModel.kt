/*
 * Holds registration details as mutable, non-null strings, none with a default value.
 */
package com.talrador.baseapp.Repository.RequestModel

/**
 * All thirteen fields must be passed at construction, and each can be reassigned afterwards.
 */
data class BasicRegisterServerRequestModel(

    var firstName: String,
    var lastName: String,
    var email: String,
    var gender: String,
    var dob: String,
    var address: String,
    var city: String,
    var state: String,
    var country: String,
    var zipcode: String,
    var referral_code: String,
    var password: String,
    var licenceNo: String,

)
