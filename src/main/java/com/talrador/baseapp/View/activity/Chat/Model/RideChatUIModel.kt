/*
 * Holds one ride chat message as the chat screen shows it: sender details, content, upload
 * progress, audio waveform and playback position, and language and translation state.
 */
package com.talrador.baseapp.View.activity.Chat.Model

/**
 * Only formattedDateString and translatedMessage may be null; the last two fields default, so a
 * message starts with no translation shown.
 */
data class RideChatUIModel(
    val id : String,
    val senderType : String,
    val senderCountryCode : String,
    val senderId : String,
    val senderName : String,
    val platform : String,
    val contentType : String,
    val value : String,
    val recipientViewStatus : String,
    val uniqueKey : String,
    val formattedDateString : String?,
    val uploadProgressPercentage : Int,
    val audioAmplitudaArray : List<Int>,
    val duration : Long,
    val audioPlaying : Boolean,
    val playingProgressPercentage : Int,
    val playingTimerValue : Long,
    val messageLanguageCode: String,
    val isMessageInOtherLanguage: Boolean,
    val showTranslation: Boolean = false,
    val translatedMessage: String? = null
)
