/*
 * One address form field: key, title and hint are read from JSON by Gson, plus mutable validation
 * state and the user's answer, made Serializable so it can travel in a Bundle.
 */
package com.talrador.baseapp.View.activity.CardVerification.AddressModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardAddressModel(
    @field:SerializedName("key") val key: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("hint") val hint: String? = null,
    var validationMessageShowStatus: Boolean = false,
    var validationMessage: String = "",
    var userAnsweredValue: String = ""
) : Serializable
