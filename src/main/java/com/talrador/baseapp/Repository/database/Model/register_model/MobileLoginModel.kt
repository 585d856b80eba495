/*
 * Carries a mobile login reply: a message, an OTP and its length, read from JSON by Gson.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the OTP from key "OTP" or "otp" and writes it as "OTP".
 */
data class MobileLoginModel(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName(value = "OTP", alternate = ["otp"])
    val otp: String? = null,
    @SerializedName("otpLength")
    val otpLength: Int = 0
)
