/*
 * Carries a projectId and accessToken that Gson maps to matching JSON keys, each null when absent.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName
data class RideChatNotificationModel(
    @SerializedName("projectId")
    val projectId: String?=null,

    @SerializedName("accessToken")
    val accessToken: String?=null
)
