/*
 * Describes one hub from a hub list response as Gson reads it, with phone, location and time
 * settings held as nested model objects.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel
import com.talrador.baseapp.Repository.database.Model.StartEndTimeModel

/**
 * The phone is read from "phone" or "ph"; if both keys appear, Gson keeps the later one. Nested
 * objects start as empty instances when their key is absent.
 */
data class HubListResModel(
    @SerializedName("_id") val hubId: String? = null,
    @SerializedName("hubsName") val hubsName: String? = null,
    @SerializedName("showAddress") val showAddress: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName(value = "phone", alternate = ["ph"]) val phone: PhoneNumberResModel = PhoneNumberResModel(),

    @SerializedName("location") val addressResModel: AddressResModel = AddressResModel(),
    @SerializedName("holidayDates") val holidayDates: List<String>? = null,
    @SerializedName("timeSettings") val startEndTimeModel: StartEndTimeModel = StartEndTimeModel(),

    )
