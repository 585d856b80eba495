/*
 * Holds one membership plan record read from JSON by Gson, with each property bound to its JSON
 * key, so the JSON "_id" fills memberShipId.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave null strings, false, 0 or
 * 0.0; dates stay unparsed strings.
 */
data class MemberShipDetails(
    @SerializedName("_id")
    val memberShipId: String? = null,
    @SerializedName("isPlanExpired")
    val isPlanExpired: Boolean = false,
    @SerializedName("membershipPlanId")
    val membershipPlanId: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("totalNoOfRides")
    val totalNoOfRides: Int = 0,
    @SerializedName("usedRides")
    val usedRides: Int = 0,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("activateDate")
    val activateDate: String? = null,
    @SerializedName("amount")
    val amount: Double = 0.0
)
