/*
 * Handles results from audio sampling, audio playback, Storage uploads, Firestore writes, message
 * clicks and smart reply taps, with the branch chosen by the integer passed at construction. A
 * branch that changes a message copies it with new fields, writes it back at the same index of the
 * activity's shared messages list, and then refreshes the list. Playback state is shared through
 * the activity's playingUniqueKey: the click branch sets it, and the progress branch uses it to
 * find the message to update. Every branch returns Unit.
 */
package app.chat

import app.api.typetokens.RideCallbackPair
import app.booking.ChatResultHandler
import app.scanner.ObserverAdapter
import com.google.firebase.storage.UploadTask
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

class ChatCallback(
    private val chatActivity: ChatActivity,
    private val actionType: Int,
) : Lambda<Any>(1),
    (Any?) -> Any {
    /**
     * Branches 0 and 1 skip a null result, and branches 3 and 4 ignore the result entirely. The
     * other branches cast the result directly, so a null or wrong type throws there.
     */
    override fun invoke(result: Any?): Any =
        when (actionType) {
            0 -> {
                (result as Int?)?.let { sample ->
                    chatActivity.recordedSamples.add(sample)
                    // The whole sample list is converted and handed to the waveform on every new
                    // sample, so it is rebuilt from all samples each time; for example, samples
                    // [3, 7] plus 5 become [3, 7, 5].
                    val waveformSamples = chatActivity.recordedSamples.toIntArray()
                    chatActivity.binding.audioWaveSeekBar.setSampleFrom(waveformSamples)
                }
                Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (result as Pair<Int, Long>?)?.let { (progressPercentage, audioPlayingTime) ->
                    val currentMessages = chatActivity.messages
                    // indexOfFirst returns -1 when no message holds playingUniqueKey, and the
                    // range check below then leaves the list untouched.
                    val playingIndex =
                        currentMessages.indexOfFirst {
                            it.uniqueKey == chatActivity.playingUniqueKey
                        }
                    if (playingIndex >= 0 && playingIndex < currentMessages.size) {
                        val message = currentMessages[playingIndex]
                        currentMessages[playingIndex] =
                            if (progressPercentage >= 100) {
                                message.copy(
                                    audioPlaying = false,
                                    playingProgressPercentage = progressPercentage,
                                    playingTimerValue = audioPlayingTime,
                                )
                            } else {
                                message.copy(
                                    audioPlaying = true,
                                    playingProgressPercentage = progressPercentage,
                                    playingTimerValue = audioPlayingTime,
                                )
                            }
                        // toList makes a new list instance. ListAdapter ignores a submitted list
                        // that is the same instance it already holds, so passing messages directly
                        // would not refresh the rows.
                        chatActivity.rideChatNewAdapter.submitList(currentMessages.toList())
                    }
                }
                Unit
            }

            2 -> {
                val taskSnapshot = result as UploadTask.TaskSnapshot
                val metadata = taskSnapshot.metadata
                val uploadId = metadata?.getCustomMetadata("uploadId")
                // Progress is rounded to a whole percent; for example, 512 of 2048 bytes gives
                // 25.0, which rounds to 25.
                val percentage = (taskSnapshot.bytesTransferred * 100.0 / taskSnapshot.totalByteCount).roundToInt()
                val currentMessages = chatActivity.messages
                val messageIndex =
                    currentMessages.indexOfFirst {
                        // uploadId is the custom metadata set when the upload started, which is
                        // the send timestamp in ChatClickListener. Requiring contentType Audio
                        // keeps other content types with the same key from matching.
                        it.uniqueKey == uploadId && it.contentType == "Audio"
                    }
                if (messageIndex >= 0 && messageIndex < currentMessages.size) {
                    val message = currentMessages[messageIndex]
                    currentMessages[messageIndex] =
                        message.copy(uploadProgressPercentage = percentage)
                    chatActivity.rideChatNewAdapter.submitList(currentMessages.toList())
                }
                Unit
            }

            3 -> {
                // ChatSendCallback uses this branch after writing a message that follows creation
                // of the chat document. Timber.tag only sets a one-time tag for the next log call,
                // and no call follows, so nothing is recorded.
                timber.log.Timber.tag(chatActivity.logTag)
                Unit
            }

            4 -> {
                // This is the same as branch 3, but ChatSendCallback registers it for writes where
                // the checked document already held data.
                timber.log.Timber.tag(chatActivity.logTag)
                Unit
            }

            5 -> {
                val clickedMessage = result as RideChatUIModel
                val currentMessages = chatActivity.messages
                // Setting elements by index inside forEachIndexed does not change the list size,
                // so the iteration stays valid. Only messages with the clicked key flip their
                // playing flag; every other message is reset to stopped, with progress 0 and timer
                // 0.
                currentMessages.forEachIndexed { messageIndex, currentMessage ->
                    if (currentMessage.uniqueKey == clickedMessage.uniqueKey) {
                        val isAudioPlaying = !clickedMessage.audioPlaying
                        currentMessages[messageIndex] =
                            currentMessage.copy(audioPlaying = isAudioPlaying)
                    } else {
                        currentMessages[messageIndex] =
                            currentMessage.copy(
                                audioPlaying = false,
                                playingProgressPercentage = 0,
                                playingTimerValue = 0L,
                            )
                    }
                }

                chatActivity.rideChatNewAdapter.submitList(currentMessages.toList())
                chatActivity.playingUniqueKey = clickedMessage.uniqueKey
                // setRecordingState(false) is called only when the recorder still holds a file
                // path.
                if (chatActivity.audioMediaRecorder.filePath != null) {
                    chatActivity.setRecordingState(false)
                }
                // These values come from the clicked model as it was before the flip above, so
                // audioPlaying false here means playback is starting. Progress from 1 to 99
                // resumes, so 40 resumes, while 0 or 100 plays value from the start.
                val progressPercentage = clickedMessage.playingProgressPercentage
                val isAudioPlaying = clickedMessage.audioPlaying
                val value = clickedMessage.value
                when {
                    isAudioPlaying.not() -> {
                        if (progressPercentage in 1..99) {
                            chatActivity.audioMediaPlayer.resume()
                        } else {
                            chatActivity.audioMediaPlayer.play(value)
                        }
                    }

                    else -> chatActivity.audioMediaPlayer.pause()
                }
                Unit
            }

            6 -> {
                val chatUIModel = result as RideChatUIModel
                // When showTranslation is true, the flag is cleared on every message with the same
                // id. Otherwise a translation of the message text is requested and observed with
                // the activity as lifecycle owner.
                if (chatUIModel.showTranslation) {
                    chatActivity.messages.forEachIndexed { currentModelIndex, rideChatUIModel ->
                        if (rideChatUIModel.id == chatUIModel.id) {
                            val message = chatActivity.messages[currentModelIndex]
                            chatActivity.messages[currentModelIndex] =
                                message.copy(showTranslation = false)
                        }
                    }
                    // Unlike the other branches, this one refreshes through refreshMessageList
                    // instead of submitting a copy to the adapter.
                    chatActivity.refreshMessageList()
                } else {
                    val translation = chatActivity.commonViewModel.observeChatTranslation(chatUIModel.value)
                    translation.observe(
                        chatActivity,
                        ObserverAdapter(
                            RideCallbackPair(
                                chatActivity,
                                translation,
                                chatUIModel,
                                12,
                            ),
                            17,
                        ),
                    )
                }
                Unit
            }

            else -> {
                val smartReplyModel = result as SmartReplyModel
                // Smart replies are cleared with an empty list before the chosen text is sent. The
                // false flag here differs from the typed-text send in ChatClickListener, which
                // passes true.
                chatActivity.submitSmartReplies(ArrayList())
                val smartReplyMessageText = smartReplyModel.smartReplyMessageText
                val sender = chatActivity.chatSender.value
                ChatResultHandler(3, chatActivity, smartReplyMessageText, false).invoke(sender.userToken)
                Unit
            }
        }
}
