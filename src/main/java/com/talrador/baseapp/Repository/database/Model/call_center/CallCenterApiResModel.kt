/*
 * Gson model for a service area; each field has a default, so missing JSON keys keep these values.
 */
package com.talrador.baseapp.Repository.database.Model.call_center

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel

data class CallCenterApiResModel(
    @SerializedName("serviceAreaName")
    val serviceAreaName: String = "",

    @SerializedName("serviceAreaId")
    val serviceAreaId: String = "",

    @SerializedName(value = "phone", alternate = ["ph"])
     val phoneNumberResModel: PhoneNumberResModel = PhoneNumberResModel(),
)
