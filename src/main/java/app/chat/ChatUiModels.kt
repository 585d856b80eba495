package app.chat

import date.DateUtils
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import java.util.Date

/**
 * Row model for a chat message built locally before sending (support chat send, ActionLambda
 * kind 4). Upload and playback progress start at zero; [languageCode] is the driver's own
 * translation language, so a message in another language is marked as such.
 */
fun toChatUiModel(model: RideChatNewModel, languageCode: String): RideChatUIModel =
    RideChatUIModel(
        model.uniqueKey,
        model.senderType,
        model.senderCountryCode,
        model.senderId,
        model.senderName,
        model.platform,
        model.contentType,
        model.value,
        model.recipientViewStatus,
        model.uniqueKey,
        DateUtils.formatTime(model.timeStamp ?: Date()),
        0,
        model.audioAmplitudaArray,
        model.messageDuration,
        false,
        0,
        0L,
        model.messageLanguageCode,
        model.messageLanguageCode.isNotEmpty() && model.messageLanguageCode != languageCode,
    )
