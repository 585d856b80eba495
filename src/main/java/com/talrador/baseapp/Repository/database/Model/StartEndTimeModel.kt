/*
 * Gson fills each time from its same-named JSON key; either stays null when absent.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class StartEndTimeModel(
    @SerializedName("startTime")
    val startTime: String?=null,
    @SerializedName("endTime")
    val endTime: String?=null
)
