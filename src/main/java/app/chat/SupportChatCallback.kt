/*
 * Handles callbacks that change the support chat's message list and audio state in
 * SupportChatActivity, with type choosing the case. Each list change follows one pattern: find the
 * message by key in chatMessages, replace it with a copy holding the new fields, then submit a
 * fresh copy of the list to rideChatAdapter. Type 2 feeds the recording waveform, type 3 tracks
 * playback progress, type 4 tracks upload progress, type 5 toggles playback of a tapped message,
 * and the default case toggles or fetches a translation.
 */
package app.chat

import callbacks.ChatResultHandler
import com.google.firebase.storage.UploadTask
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import kotlin.math.roundToInt

class SupportChatCallback(
    private val activity: SupportChatActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                timber.log.Timber.tag(activity.logTag)
            }

            1 -> {
                timber.log.Timber.tag(activity.logTag)
            }

            2 -> {

                // A null value is ignored. Each value is appended to pendingMessages and the whole
                // list is redrawn in the waveform, which is skipped when the binding is already
                // gone.
                val progress = value as Int?
                if (progress != null) {
                    val chatActivity = activity

                    chatActivity.pendingMessages.add(progress)

                    val binding = chatActivity.binding

                    if (binding != null) {
                        val value =
                            chatActivity.pendingMessages.toIntArray()
                        binding.waveformView.setSampleFrom(value)
                    }
                }
            }

            3 -> {

                // Expects a pair of (progress percent, timer value). Both sides are read as
                // Number, so Int or Long boxes are accepted, and a non-Number side throws.
                val duration = value as Pair<*, *>?

                if (duration != null) {

                    val first = (duration.first as Number).toInt()
                    val second = (duration.second as Number).toLong()

                    val chatActivity = activity

                    val playingKey = chatActivity.playingAudioKey

                    val chatMessages = chatActivity.chatMessages
                    // Linear search for the message whose uniqueKey equals playingAudioKey. i ends
                    // as its index, or as -1 when nothing matches, which the indices check below
                    // filters out.
                    var i = 0

                    while (true) {

                        if (i < chatMessages.size) {

                            if (chatMessages[i].uniqueKey == playingKey) {

                                break
                            }

                            i++

                        } else {

                            i = -1

                            break
                        }
                    }

                    if (i in chatMessages.indices) {

                        val copyChatMessage = chatMessages[i]
                        // Reaching 100 marks playback finished. Example: (100, 4200) gives
                        // audioPlaying false, while (37, 1500) keeps it true with progress 37.
                        val updatedChatMessage = if (first >= 100) {
                            copyChatMessage.copy(
                                audioPlaying = false,
                                playingProgressPercentage = first,
                                playingTimerValue = second,
                            )
                        } else {
                            copyChatMessage.copy(
                                audioPlaying = true,
                                playingProgressPercentage = first,
                                playingTimerValue = second,
                            )
                        }
                        chatMessages[i] = updatedChatMessage
                        val adapter = chatActivity.rideChatAdapter
                        adapter.submitList(chatMessages.toList())
                    }
                }
            }

            4 -> {

                val data = value as UploadTask.TaskSnapshot

                // The uploadId metadata set when the upload started identifies which audio message
                // is being sent.
                val uploadKey = data.metadata?.getCustomMetadata("uploadId")

                // For example, 250 bytes transferred of 1000 give 25.
                val uploadPercentage =
                    (data.bytesTransferred * 100.0 / data.totalByteCount).roundToInt()

                val chatActivity = activity

                val chatMessages = chatActivity.chatMessages
                // Holds the index of the first message whose uniqueKey equals the upload key and
                // whose contentType is "Audio", or -1 if there is none.
                var chatMessageUniqueKey = 0
                while (true) {
                    if (chatMessageUniqueKey < chatMessages.size) {
                        val chatMessage = chatMessages[chatMessageUniqueKey]
                        val chatMessageUniqueKeyAlias = chatMessage.uniqueKey
                        if (chatMessageUniqueKeyAlias == uploadKey) {
                            val chatMessageContentTypeAlias = chatMessage.contentType
                            if (chatMessageContentTypeAlias == "Audio") {
                                break
                            }
                        }
                        chatMessageUniqueKey++
                    } else {
                        chatMessageUniqueKey = -1
                        break
                    }
                }

                if (chatMessageUniqueKey in chatMessages.indices) {

                    val copyChatMessage = chatMessages[chatMessageUniqueKey]
                    val updatedChatMessage = copyChatMessage.copy(uploadProgressPercentage = uploadPercentage)
                    chatMessages[chatMessageUniqueKey] = updatedChatMessage

                    val adapter = chatActivity.rideChatAdapter
                    adapter.submitList(chatMessages.toList())
                }
            }

            5 -> {

                val data = value as RideChatUIModel

                val chatActivity = activity
                val chatMessages = chatActivity.chatMessages
                // Every message is rewritten. Those with the tapped key get the opposite of the
                // tapped model's audioPlaying, and all others stop, with progress and timer reset
                // to zero.
                for (index in 0 until chatMessages.size) {
                    val chatMessageUniqueKeyAlias = chatMessages[index].uniqueKey
                    if (chatMessageUniqueKeyAlias == data.uniqueKey) {
                        val currentMessage = chatMessages[index]
                        val togglePlaying = !data.audioPlaying
                        chatMessages[index] = currentMessage.copy(audioPlaying = togglePlaying)
                    } else {
                        chatMessages[index] = chatMessages[index].copy(
                            audioPlaying = false,
                            playingProgressPercentage = 0,
                            playingTimerValue = 0L,
                        )
                    }
                }
                val adapter = chatActivity.rideChatAdapter
                adapter.submitList(chatMessages.toList())
                // The key is stored so that type 3 progress updates reach this message. If a
                // recording file exists, its paused flag is cleared.
                chatActivity.playingAudioKey = data.uniqueKey
                if (chatActivity.getAudioMediaRecorder().outputFilePath != null) {
                    chatActivity.isRecordingPaused = false
                }

                // The player follows the tapped model's state from before the toggle. Example: not
                // playing at 45 percent resumes; not playing at 0 or 100 calls play with the
                // message value; playing pauses.
                val audioChatMessagePlayingPercentage = data.playingProgressPercentage
                val audioPlaying = data.audioPlaying
                val getMessage = data.value

                if (!audioPlaying) {
                    val embedPlayingAudioProgressBar =
                        audioChatMessagePlayingPercentage in 1..99
                    if (embedPlayingAudioProgressBar) {
                        chatActivity.getAudioMediaPlayer().resume()
                    } else {
                        chatActivity.getAudioMediaPlayer().play(getMessage)
                    }
                } else {
                    chatActivity.getAudioMediaPlayer().pause()
                }
            }

            else -> {

                val currentMessage = value as RideChatUIModel

                // A shown translation is hidden on every message with the same id. Otherwise a
                // translation of the message value is requested from chatViewModel, and its result
                // is observed with ChatResultHandler, bound to the activity's lifecycle.
                val enableTranslation = currentMessage.showTranslation
                val chatActivity = activity

                if (enableTranslation) {
                    val chatMessages = chatActivity.chatMessages
                    for (i in 0 until chatMessages.size) {
                        if (chatMessages[i].id == currentMessage.id) {
                            chatMessages[i] = chatMessages[i].copy(showTranslation = false)
                        }
                    }
                    val adapter = chatActivity.rideChatAdapter
                    adapter.submitList(chatMessages.toList())

                } else {

                    val viewModel = chatActivity.chatViewModel

                    val translationResult = viewModel.observeChatTranslation(currentMessage.value)


                    val translationObserver = ChatResultHandler(chatActivity, translationResult, currentMessage, 17)
                    translationResult.observe(chatActivity, translationObserver)
                }
            }
        }
    }



}
