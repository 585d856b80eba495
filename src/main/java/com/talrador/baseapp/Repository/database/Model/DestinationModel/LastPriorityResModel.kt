/*
 * Describes a last-priority response read by Gson under the shown JSON keys, with the location
 * nested as an AddressResModel.
 */
package com.talrador.baseapp.Repository.database.Model.DestinationModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.AddressResModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Missing keys
 * then leave false, 0.0 or a default AddressResModel. The counts are Doubles, unlike the Int
 * counts of LastPriorityDestinationModel.
 */
data class LastPriorityResModel(
    @SerializedName("lastPriorityStatus")
    val lastPriorityStatus: Boolean = false,

    @SerializedName("lastPriorityCount")
    val lastPriorityCount: Double = 0.0,

    @SerializedName("lastPriorityTotalCount")
    val lastPriorityTotalCount: Double = 0.0,

    @SerializedName("lastPriorityLocation")
    val lastPriorityLocation: AddressResModel = AddressResModel()
)
