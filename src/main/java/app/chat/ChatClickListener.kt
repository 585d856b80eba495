/*
 * Routes chat screen clicks by the integer passed at construction: closing the screen, the main
 * action button, resetting a recording, and syncing the recording state. The main button sends a
 * finished recording, sends typed text, or, with neither, hides the keyboard, stops playback and
 * asks for microphone permission. A recording appears in the list at once as an Initiated audio
 * message and is then uploaded to Firebase Storage. Progress, success and failure are each
 * reported through separate listener objects.
 */
package app.chat

import android.Manifest
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import app.api.typetokens.RideCallbackPair
import app.booking.ChatResultHandler
import date.DateUtils
import listeners.TaskListenerAdapter
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.UUID

class ChatClickListener(
    private val chatActivity: ChatActivity,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> chatActivity.closeKeyboardAndFinish()
            1 -> {
                // A non-null recorder file path is what selects the send-recording path over the
                // text and record paths below.
                val outputFile = chatActivity.audioMediaRecorder.filePath
                if (outputFile != null) {
                    val fileUri: Uri? =
                        try {
                            // FileProvider turns the file into a content URI. If the file lies
                            // outside the provider's configured paths it throws, the URI stays
                            // null and nothing is sent.
                            FileProvider.getUriForFile(
                                chatActivity,
                                "usrides.eco.taxi.usa.driver.provider",
                                File(outputFile),
                            )
                        } catch (throwable: Exception) {
                            null
                        }

                    fileUri?.let {
                        try {
                            // This timestamp becomes the upload's uploadId metadata, which
                            // ChatCallback branch 2 matches to find the message whose progress it
                            // updates.
                            val audioTimestamp = System.currentTimeMillis().toString()
                            val sentDate = Date()
                            val messageId = UUID.randomUUID().toString()
                            // The new message takes the recorder's samples list, the elapsed time
                            // kept by ChatChronometerListener, and the session language code.
                            val audioMessage =
                                RideChatUIModel(
                                    messageId,
                                    "PROFESSIONAL",
                                    chatActivity.phoneCode,
                                    chatActivity.phoneNumber,
                                    chatActivity.firstName.lowercase(Locale.ROOT),
                                    "ANDROID",
                                    "Audio",
                                    "",
                                    "Initiated",
                                    audioTimestamp,
                                    DateUtils.formatTime(sentDate),
                                    0,
                                    chatActivity.recordedSamples,
                                    chatActivity.recordingBaseTime,
                                    false,
                                    0,
                                    0L,
                                    // Fault mended: this slot took sessionPref.userToken, the
                                    // constant key name "access_token", as the language code.
                                    chatActivity.sessionPref.getLanguageCode(),
                                    false,
                                )

                            // The message is added and shown before the upload starts, so the row
                            // exists when the first progress event looks it up.
                            chatActivity.messages.add(audioMessage)
                            chatActivity.refreshMessageList()

                            // Objects are stored under audio_chats, then the booking id, then the
                            // URI's last path segment, so the same file name within one booking
                            // maps to the same object.
                            val storageReference =
                                FirebaseStorage
                                    .getInstance()
                                    .reference
                                    .child("audio_chats/${chatActivity.bookingId}/${it.lastPathSegment}")
                            val uploadTask =
                                storageReference.putFile(
                                    it,
                                    StorageMetadata.Builder().setCustomMetadata("uploadId", audioTimestamp).build(),
                                )
                            // Progress goes through TaskPair to ChatCallback branch 2, success
                            // goes to the wrapped pair, and failure goes to a toast.
                            uploadTask.addOnProgressListener(TaskPair(ChatCallback(chatActivity, 2), 0))
                            uploadTask.addOnSuccessListener(
                                TaskListenerAdapter(
                                    RideCallbackPair(storageReference, chatActivity, sentDate, 11),
                                    11,
                                ),
                            )
                            uploadTask.addOnFailureListener(ChatFailureListener(chatActivity, 1))
                        } catch (throwable: Exception) {
                            // An exception while building or uploading is shown as a long toast
                            // only when its message is non-empty; otherwise it is dropped.
                            throwable.message?.takeIf { errorMessage -> errorMessage.isNotEmpty() }
                                ?.let { errorMessage ->
                                    Toast.makeText(chatActivity, errorMessage, Toast.LENGTH_LONG).show()
                                }
                        }
                    }
                    // This runs whether or not a URI was obtained, so a failed send still resets
                    // the recording UI.
                    chatActivity.resetRecordingUi()
                } else {
                    val message = chatActivity.binding.messageInput.text?.toString()
                    // Blank text, including text made only of spaces, falls through to the record
                    // path instead of being sent.
                    if (!message.isNullOrBlank()) {
                        val sender = chatActivity.chatSender.value
                        ChatResultHandler(3, chatActivity, message, true).invoke(sender.userToken)
                    } else {
                        // rootLayout is nullable, so the keyboard is hidden only when that view
                        // exists.
                        chatActivity.binding.rootLayout
                            ?.let { root ->
                                val inputMethodManager =
                                    root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                                inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
                            }
                        chatActivity.stopCurrentAudio()

                        // Only the permission request is launched here; what follows the answer is
                        // left to the launcher's callback.
                        chatActivity.recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO, null)
                    }
                }
            }

            2 -> chatActivity.resetRecordingUi()
            else -> chatActivity.setRecordingState(chatActivity.audioMediaRecorder.isRecording)
        }
    }
}
