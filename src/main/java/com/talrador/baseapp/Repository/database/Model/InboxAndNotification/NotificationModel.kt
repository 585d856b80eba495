package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import serialization.AlternateName

/**
 * Every field defaults to an empty string, so a missing key yields "" rather than null; check for
 * empty, not null, before use.
 */
data class NotificationModel(
    @AlternateName("notificationId")
    val notificationId: String = "",
    @AlternateName("_id")
    val _id: String = "",
    @AlternateName("title")
    val title: String = "",
    @AlternateName("content")
    val content: String = "",
    @AlternateName("subject")
    val subject: String = "",
    @AlternateName("image")
    val image: String = "",
    @AlternateName("status")
    val status: String = "",
    @AlternateName("date")
    val date: String = ""
)
