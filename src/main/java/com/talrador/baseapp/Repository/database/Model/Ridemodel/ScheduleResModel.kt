/*
 * Describes a scheduled-rides response mapped through Gson using the SerializedName keys, pairing
 * a service category with a list of ride data and the last fetch time.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * All three fields are nullable and default to null, so callers must handle any of them being
 * absent.
 */
data class ScheduleResModel(
    @field:SerializedName("serviceCategoryId")
    val serviceCategoryId: String? = null,
    @field:SerializedName("responseData")
    val responseData: ArrayList<CommonRideDataModel>? = null,
    @field:SerializedName("lastScheduledRideFetchDateTime")
    val lastScheduledRideFetchDateTime: String? = null
)
