package com.talrador.baseapp.View.model.ServerRequestModel

/**
 * Plain class, not data class, so two requests with equal phone fields are not equal.
 */
class MobileNumberCheckingRequest(
    //phone code
    var phoneCode: String,
    //mobile no
    var phoneNumber: String
)
