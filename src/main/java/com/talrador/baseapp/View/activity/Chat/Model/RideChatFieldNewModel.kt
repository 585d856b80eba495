/*
 * Firestore record of one ride chat's participants, ride, active state and initiator.
 */
package com.talrador.baseapp.View.activity.Chat.Model

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * All defaults give the no-argument constructor Firestore mapping needs; a null createdAt gets the
 * server time on write.
 */
data class RideChatFieldNewModel(
    @ServerTimestamp val createdAt: Date? = null,
    val professionalType: String = "PROFESSIONAL",
    val professionalId: String = "",
    val professionalCountryCode: String = "",
    val professionalPhoneNumber: String = "",
    val professionalName: String = "",
    val userType: String = "USER",
    val userId: String = "",
    val userCountryCode: String = "",
    val userPhoneNumber: String = "",
    val userName: String = "",
    val rideId: String = "",
    val isActive: Boolean = true,
    val initiatedBy: String = "PROFESSIONAL"
)
