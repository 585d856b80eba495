package com.talrador.baseapp.View.activity.Chat.Model

import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Defaults describe a message sent from the professional side to a user, active, with no ride or
 * topic; an absent createdAt stays null.
 */
data class SupportChatFieldModel(
    @field:ServerTimestamp val createdAt: Date? = null,
    val from: String = "PROFESSIONAL",
    val fromCountryCode: String = "+1",
    val fromId: String = "",
    val fromName: String = "",
    val to: String = "USER",
    val toCountryCode: String = "",
    val toId: String = "",
    val toName: String = "",
    @field:PropertyName("active") val isActive: Boolean = true,
    val rideId: String = "",
    val supportTopic: String = "",
    @get:Exclude
    val isShowDivider: Boolean = false
)

/**
 * The support chat screen's way of opening a support conversation: the driver's country code,
 * phone number and name as the sender, [professional] as the recipient side ("ADMIN"), and the
 * ride. The stored document has no email, profile image or last-message fields, so those are not
 * kept.
 */
@Suppress("UNUSED_PARAMETER")
fun SupportChatFieldModel(
    countryCode: String,
    phoneNumber: String,
    userFullName: String,
    professional: String,
    email: String,
    profileImage: String,
    lastMessage: String,
    rideId: String,
): SupportChatFieldModel = SupportChatFieldModel(
    fromCountryCode = countryCode,
    fromId = phoneNumber,
    fromName = userFullName,
    to = professional,
    rideId = rideId,
)
