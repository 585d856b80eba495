/*
 * Holds the action attached to a trusted-contact reason, read by Gson from that reason's action
 * object.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import com.google.gson.annotations.SerializedName
/**
 * Only id has a non-null default, an empty string.
 */
data class TrustedContactReasonActionModel constructor(
    @SerializedName("_id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val status: String? = null
)
