/*
 * Phone number request; type, otpReceiverAppName and secretKey fall back to defaults unless
 * passed, and userName may be null.
 */
package com.talrador.baseapp.Repository.RequestModel

data class MobileNumberRequestModel(
    val phoneCode: String,
    val phoneNumber: String,
    val type: String ="A0S",
    val langCode:String,
    val userName: String?,
    val otpReceiverAppName: String= "SMS",
    val secretKey:String= "YOUR_SECRET_KEY",
)
