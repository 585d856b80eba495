/*
 * Describes a reason that can be attached to a trusted contact, read by Gson from JSON, with an
 * optional nested action, a status and an optional time window.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import com.google.gson.annotations.SerializedName
/**
 * isSelected has no SerializedName, so Gson binds it by its own property name; by default it is
 * false.
 */
data class TrustedContactReasonModel constructor(
    @SerializedName("_id") val reasonId: String = "",
    @SerializedName("reason") val reason: String = "",
    @SerializedName("isDefaultReason") val isDefaultReason: Boolean = false,
    @SerializedName("action") val trustedContactReasonActionModel: TrustedContactReasonActionModel? = null,
    @SerializedName("isTimings") val isTimings: Boolean = false,
    @SerializedName("status") val status: String? = null,
    @SerializedName("fromTime") val fromTime: String? = null,
    @SerializedName("toTime") val toTime: String? = null,
    // Local only: marks the contact's current reason in the update screen's list.
    val isSelected: Boolean = false,
)
