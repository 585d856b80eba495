/*
 * Phone code and number; Gson also accepts cod or phoneCode, and no or phoneNumber, when reading.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class PhoneNumberResModel(
    @SerializedName(value = "code", alternate = ["cod","phoneCode"])
    val code: String? = null,
    @SerializedName(value = "number", alternate = ["no","phoneNumber"])
    val number: String? = null
)
