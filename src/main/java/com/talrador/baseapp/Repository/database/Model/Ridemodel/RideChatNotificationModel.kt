package com.talrador.baseapp.Repository.database.Model.Ridemodel

import serialization.AlternateName

/**
 * Both fields default to null, so either key may be absent.
 */
data class RideChatNotificationModel(
    @AlternateName("projectId")
    val projectId: String?=null,

    @AlternateName("accessToken")
    val accessToken: String?=null
)
