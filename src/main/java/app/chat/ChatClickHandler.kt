/*
 * Turns clicks on the support chat screen into work on SupportChatActivity, reading and changing
 * its recorder, binding, message list and adapter directly. The send case does the most: a
 * finished recording becomes a content URI, is shown at once as an audio message, and is then
 * uploaded to Firebase Storage with SupportChatCallback, ChatResultHandler and ChatFailureHandler
 * attached for progress, success and failure. Without a recording, typed text goes to ActionLambda
 * with the translator, and empty input starts the microphone permission request instead.
 */
package app.chat

import android.Manifest
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import date.DateUtils
import callbacks.ChatResultHandler
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import torlanix.actions.ActionLambda
import java.io.File
import java.util.Date
import java.util.UUID

class ChatClickHandler(
    private val activity: SupportChatActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val b = activity
        when (action) {
            0 -> {
                // The recording is reset first, so leaving the screen does not keep it around. The
                // keyboard is then hidden through the input container's window token before
                // finish(), and the !! throws if the binding is already gone.
                b.resetRecording()
                run {
                    val binding = b.binding!!
                    binding.inputContainer?.let { v ->
                        val inputMethodManager =
                            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
                b.finish()
            }

            1 -> {
                // A non-null output path means a recording exists, so the click sends audio. A
                // null path falls through to the text or permission branch.
                val d = b.getAudioMediaRecorder().outputFilePath
                if (d != null) {
                    var uri: Uri? = null
                    try {
                        // FileProvider maps the recorder's file to a content URI. If that throws,
                        // for example for a path outside the provider's configured roots, uri
                        // stays null, nothing is uploaded and only the reset below runs.
                        uri = FileProvider.getUriForFile(b, "usrides.eco.taxi.usa.driver.provider", File(d))
                    } catch (e: Exception) {
                        // Error is ignored
                    }
                    if (uri != null) {
                        try {
                            // uploadId is the current time in milliseconds as text. It is passed
                            // both to the message model and to the upload's custom metadata, and
                            // SupportChatCallback type 4 reads that metadata back to find the
                            // message whose uniqueKey matches and whose contentType is "Audio".
                            val uploadId = System.currentTimeMillis().toString()
                            val messageTime = Date()
                            val messageId = UUID.randomUUID().toString()
                            val countryCode = b.countryCode
                            val phoneNumber = b.phoneNumber
                            val firstName = b.firstName.lowercase()

                            val newAudioMessage = RideChatUIModel(
                                messageId,
                                "PROFESSIONAL",
                                countryCode,
                                phoneNumber,
                                firstName,
                                "ANDROID",
                                "Audio",
                                "",
                                "Initiated",
                                uploadId,
                                DateUtils.formatTime(messageTime),
                                0,
                                b.pendingMessages,
                                b.recordingBaseTime,
                                false,
                                0,
                                0L,
                                b.sessionPref.getTranslationLanguage(),
                                false,
                            )
                            val chatMessages = b.chatMessages
                            chatMessages.add(newAudioMessage)
                            val adapter = b.rideChatAdapter
                            // A fresh copy goes to the adapter, so it receives a new list instance
                            // instead of the mutable list that later callbacks keep changing.
                            adapter.submitList(chatMessages.toList())
                            b.scrollToBottom()
                            val audioStorageRef = FirebaseStorage.getInstance().reference
                            val audioChatPath = "audio_chats"
                            val fileKey = b.rideId
                            val fileName = uri.lastPathSegment
                            // Example: rideId r7 and a URI ending in voice.m4a give the object
                            // path audio_chats/r7/voice.m4a.
                            val finalStorageRef = audioStorageRef.child(audioChatPath + '/' + fileKey + '/' + fileName)
                            val metadata = StorageMetadata.Builder()
                            metadata.setCustomMetadata("uploadId", uploadId)
                            val storageMetadata = metadata.build()
                            val returnTask = finalStorageRef.putFile(uri, storageMetadata)
                            val updateProgressState = SupportChatCallback(b, 4)
                            returnTask.addOnProgressListener(updateProgressState)
                            val uploadSuccessCallback = ChatResultHandler(finalStorageRef, b, messageTime, 16)
                            returnTask.addOnSuccessListener(uploadSuccessCallback)
                            val chatFailureHandler = ChatFailureHandler(b, 0)
                            returnTask.addOnFailureListener(chatFailureHandler)
                        } catch (e: Exception) {
                            // Errors thrown while building or starting the upload are shown as a
                            // long toast. An exception without a message is dropped silently.
                            val message = e.message
                            if (!message.isNullOrEmpty()) {
                                Toast.makeText(b, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    // This runs whether or not the upload started, so the recorder is cleared for
                    // the next message either way.
                    b.resetRecording()
                } else {
                    val text =
                        b.binding!!.messageInput.text?.toString()
                    if (!text.isNullOrBlank()) {
                        run {
                            val translateViewModel =
                                b.viewModelTranslate.value
                            val observerTranslationSubmit =
                                ActionLambda(
                                    4,
                                    b,
                                    text
                                )
                            observerTranslationSubmit.invoke(translateViewModel.translator)
                        }
                    } else {
                        run {
                            val binding = b.binding!!
                            binding.inputContainer?.let { v ->
                                val inputMethodManager =
                                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(
                                    v.windowToken,
                                    0,
                                )
                            }
                        }
                        // With nothing typed, the same click leads to recording instead: the
                        // keyboard is hidden, any playing audio stops, and the RECORD_AUDIO
                        // permission request is launched, whose result arrives through the
                        // launcher's registered callback.
                        b.stopPlayingAudio()
                        b.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }

            2 -> {
                b.resetRecording()
            }

            else -> {
                // Copies the recorder's pause state into the activity flag, so the flag matches
                // the recorder after this click.
                b.isRecordingPaused = b.getAudioMediaRecorder().isPaused
            }
        }
    }
}
