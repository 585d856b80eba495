/*
 * Groups an otp with its phoneCode, phoneNumber and langCode.
 */
package com.talrador.baseapp.Repository.RequestModel

data class OTPServerRequestModel(
    var phoneCode : String,
    var phoneNumber : String,
    var otp : String,
    var langCode : String
)
