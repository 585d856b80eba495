/*
 * Describes one trusted contact as Gson reads it from JSON, with each property bound to its
 * SerializedName key and the phone and reason details held in nested models.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * missing from the JSON keeps the default shown here.
 */
data class TrustedContactItemModel constructor(
    @SerializedName("professionalId") val professionalId: String? = null,
    @SerializedName("_id") val contactId: String? = null,
    @SerializedName("name") val contactName: String? = null,
    @SerializedName("phone") val phone: PhoneNumberResModel = PhoneNumberResModel(),
    @SerializedName("fromTime") val fromTime: String? = null,
    @SerializedName("toTime") val toTime: String? = null,
    @SerializedName("actionType") val actionType: String? = null,
    @SerializedName("reason") val reason: TrustedContactReasonModel = TrustedContactReasonModel()

)
