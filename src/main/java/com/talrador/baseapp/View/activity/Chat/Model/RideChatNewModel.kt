package com.talrador.baseapp.View.activity.Chat.Model

import com.google.firebase.firestore.ServerTimestamp
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every field has a default. uniqueKey defaults to the creation time in milliseconds, so two
 * messages built in the same millisecond get the same key unless one is passed. timeStamp stays
 * null until set, and audio fields default to empty and zero.
 */
data class RideChatNewModel(
    @SerializedName("senderType") val senderType: String = "PROFESSIONAL",
    @SerializedName("senderCountryCode") val senderCountryCode: String = "+1",
    @SerializedName("senderId") val senderId: String = "",
    @SerializedName("senderName") val senderName: String = "",
    @SerializedName("platform") val platform: String = "ANDROID",
    @SerializedName("contentType") val contentType: String = "",
    @SerializedName("value") val value: String = "",
    @SerializedName("recipientViewStatus") val recipientViewStatus: String = "",
    @SerializedName("uniqueKey") val uniqueKey: String = System.currentTimeMillis().toString(),
    @ServerTimestamp @SerializedName("timeStamp") val timeStamp: Date? = null,
    @SerializedName("audioAmplitudaArray") val audioAmplitudaArray: List<Int> = emptyList(),
    @SerializedName("messageDuration") val messageDuration: Long = 0L,
    @SerializedName("messageLanguageCode") val messageLanguageCode: String = ""
)

/**
 * The chat screen's way of building an outgoing text message: the sender's name and reference id,
 * the text and its unique key. The booking id is not a field of the stored message; it names the
 * chat document the message is written under.
 */
@Suppress("UNUSED_PARAMETER")
fun RideChatNewModel(
    bookingId: String = "",
    sender: String = "",
    message: String,
    referenceId: String = "",
    uniqueKey: String = System.currentTimeMillis().toString(),
): RideChatNewModel = RideChatNewModel(
    senderId = referenceId,
    senderName = sender,
    value = message,
    uniqueKey = uniqueKey,
)
