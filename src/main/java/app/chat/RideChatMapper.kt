package app.chat

import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import date.DateUtils
import java.util.Locale

/**
 * Turns a stored chat message into the row model the chat lists show: the stored fields as they
 * are, the send time as "hh:mm a", playback state at rest, and translation hidden. A message is
 * marked as written in another language when it carries a language code other than the device's.
 */
object RideChatMapper {
    /** [readerId] is the reading user's id the listeners pass; the row model has no field for it. */
    @JvmStatic
    fun toUiModel(model: RideChatNewModel, readerId: String?): RideChatUIModel =
        RideChatUIModel(
            id = model.uniqueKey,
            senderType = model.senderType,
            senderCountryCode = model.senderCountryCode,
            senderId = model.senderId,
            senderName = model.senderName,
            platform = model.platform,
            contentType = model.contentType,
            value = model.value,
            recipientViewStatus = model.recipientViewStatus,
            uniqueKey = model.uniqueKey,
            formattedDateString = model.timeStamp?.let { DateUtils.formatTime(it) },
            // A stored message has finished uploading.
            uploadProgressPercentage = 100,
            audioAmplitudaArray = model.audioAmplitudaArray,
            duration = model.messageDuration,
            audioPlaying = false,
            playingProgressPercentage = 0,
            playingTimerValue = 0L,
            messageLanguageCode = model.messageLanguageCode,
            isMessageInOtherLanguage = model.messageLanguageCode.isNotEmpty() &&
                model.messageLanguageCode != Locale.getDefault().language,
        )
}
