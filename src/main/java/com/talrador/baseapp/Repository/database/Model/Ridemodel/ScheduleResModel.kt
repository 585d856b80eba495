package com.talrador.baseapp.Repository.database.Model.Ridemodel

import serialization.AlternateName
import java.util.ArrayList

/**
 * Every field is nullable and defaults to null, so any field absent from a response stays null and
 * callers must check before use.
 */
data class ScheduleResModel(
    @field:AlternateName("serviceCategoryId")
    val serviceCategoryId: String? = null,
    @field:AlternateName("responseData")
    val responseData: ArrayList<CommonRideDataModel>? = null,
    @field:AlternateName("lastScheduledRideFetchDateTime")
    val lastScheduledRideFetchDateTime: String? = null
)
