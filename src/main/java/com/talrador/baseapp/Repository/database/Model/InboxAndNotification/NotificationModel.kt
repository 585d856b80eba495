/*
 * Holds one notification as Gson reads it, with each JSON key bound to a string property of the
 * same name.
 */
package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys absent from the
 * JSON keep their defaults.
 */
data class NotificationModel(
    @SerializedName("notificationId")
    val notificationId: String = "",
    @SerializedName("_id")
    val _id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("date")
    val date: String = ""
)
