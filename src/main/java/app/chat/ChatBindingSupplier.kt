/*
 * Supplies one of two chat objects, chosen by the integer passed at construction: an audio message
 * view binding, or a ChatSender. The audio path inflates the layout with no parent and looks up
 * each required child by id in a fixed order. It either returns a binding that holds those
 * children or throws at the first view that is absent. The sender path reads the language code
 * from the activity's session preferences at call time, so each call sees the current value.
 */
package app.chat

import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AudioMessageBinding
import app.binding.ImageCardBinding
import app.sender.ChatSender
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.masoudss.lib.WaveformSeekBar
import kotlin.jvm.internal.Lambda

/**
 * Type 0 inflates and binds the audio message layout. Any other type builds a ChatSender from the
 * session's language code (sent as each message's language).
 */
class ChatBindingSupplier(
    private val chatActivity: ChatActivity,
    private val actionType: Int,
) : Lambda<Any>(0),
    () -> Any {
    /**
     * Each call builds a new object and nothing is cached, so invoking twice inflates two separate
     * view trees or creates two senders.
     */
    override fun invoke(): Any {
        when (actionType) {
            0 -> {
                // Inflating with a null parent and attachToRoot false leaves the root detached, so
                // the caller decides where it goes.
                val root = chatActivity.layoutInflater.inflate(R.layout.audio_message, null, false)
                // The lookups are nested so that a missing view stops the chain at once. The
                // matching throw sits after each closing brace in reverse order; for example, a
                // missing timer skips straight to the exception naming audio_recording_timer_id.
                val audioBox = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.audio_record_layout_id)
                if (audioBox != null) {
                    val audioPlayButton = ViewBindings.findChildViewById<ImageView>(root, R.id.audio_recording_start_button_id)
                    if (audioPlayButton != null) {
                        val recordingTimer = ViewBindings.findChildViewById<Chronometer>(root, R.id.audio_recording_timer_id)
                        if (recordingTimer != null) {
                            val audioWaveSeekBar = ViewBindings.findChildViewById<WaveformSeekBar>(root, R.id.audio_recording_visual_id)
                            if (audioWaveSeekBar != null) {
                                // This LinearLayout must exist, but it is only checked and not
                                // kept, because the binding constructor receives no reference to
                                // it.
                                if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_chat) != null) {
                                    val messageInput = ViewBindings.findChildViewById<EditText>(root, R.id.edittext_new_msg)
                                    if (messageInput != null) {
                                        val messageList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.message_preview_container)
                                        if (messageList != null) {
                                            val sendButton = ViewBindings.findChildViewById<ImageView>(root, R.id.new_msg_attachment)
                                            if (sendButton != null) {
                                                val smartReplyLayout = ViewBindings.findChildViewById<View>(root, R.id.pinning_bloc_modal_toolbar)
                                                if (smartReplyLayout != null) {
                                                    // The view under this id is not passed as it is; it
                                                    // is wrapped by ImageCardBinding.bind, and the audio
                                                    // binding holds that wrapper.
                                                    val bind = ImageCardBinding.bind(smartReplyLayout)
                                                    val typingImage = ViewBindings.findChildViewById<ImageView>(root, R.id.recording_audio_preview)
                                                    if (typingImage != null) {
                                                        val smartReplyList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.selected_message_info)
                                                        if (smartReplyList != null) {
                                                            // The root is cast to LinearLayout, so a layout
                                                            // whose top element is another type fails here with
                                                            // ClassCastException even when every child was
                                                            // found. Arguments follow lookup order, minus the
                                                            // LinearLayout checked above.
                                                            return AudioMessageBinding(
                                                                root as LinearLayout,
                                                                audioBox,
                                                                audioPlayButton,
                                                                recordingTimer,
                                                                audioWaveSeekBar,
                                                                messageInput,
                                                                messageList,
                                                                sendButton,
                                                                bind,
                                                                typingImage,
                                                                smartReplyList,
                                                            )
                                                        }
                                                        // The message uses the resource entry name rather
                                                        // than the raw integer, so the log names the missing
                                                        // view; getResourceName itself throws if the id is
                                                        // not in the resources.
                                                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.selected_message_info)}")
                                                    }
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ${root.resources.getResourceName(R.id.recording_audio_preview)}",
                                                    )
                                                }
                                                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pinning_bloc_modal_toolbar)}")
                                            }
                                            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.new_msg_attachment)}")
                                        }
                                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.message_preview_container)}")
                                    }
                                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.edittext_new_msg)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ll_chat)}")
                            }
                            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.audio_recording_visual_id)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.audio_recording_timer_id)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.audio_recording_start_button_id)}")
                }
                // This is reached first when the outermost container is missing, before any other
                // lookup runs.
                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.audio_record_layout_id)}")
            }

            else -> return ChatSender(chatActivity.sessionPref.getLanguageCode())
        }
    }
}
