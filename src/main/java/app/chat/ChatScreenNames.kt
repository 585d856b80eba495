/*
 * Extension properties and functions that give the chat handlers their own names for members of
 * SupportChatActivity, ChatActivity and the generated chat bindings. Each one only reads or
 * forwards to the underlying member, so all state stays in the activities and bindings. No copies
 * are taken, except smartReplies: it calls buildSmartReplies on every read. A caller that needs
 * the same list twice must keep its own reference to it.
 */
package app.chat

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.binding.AudioMessageBinding
import app.binding.ChatBinding
import app.binding.ProgressBinding
import app.chat.ui.RideChatAdapter
import app.player.ChatMessageStore
import app.player.ChatNotifier
import com.masoudss.lib.WaveformSeekBar
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import session.SessionPreferences

// Names the chat handlers use for members of the two chat screens and their bindings, mapped onto
// the real members.

/** The support chat's message list adapter. */
val SupportChatActivity.rideChatAdapter: RideChatAdapter get() = rideChatNewAdapter

/**
 * The support chat's recorder field is typed as ChatMessageStore, so outputFilePath can be read
 * straight from what this returns.
 */
fun SupportChatActivity.getAudioMediaRecorder(): ChatMessageStore = audioMediaRecorder

/**
 * The support chat's player field is typed as ChatNotifier, and this returns that field unchanged.
 */
fun SupportChatActivity.getAudioMediaPlayer(): ChatNotifier = audioMediaPlayer

/**
 * The recorder's paused state; setting it goes through setRecordingPaused (false pauses the
 * running recording, true resumes it).
 */
var SupportChatActivity.isRecordingPaused: Boolean
    get() = audioMediaRecorder.isPaused
    set(value) = setRecordingPaused(value)

/** The path of the pending recording (null when nothing is recorded). */
val ChatMessageStore.outputFilePath: String? get() = filePath

/** The support chat's waveform of the recording. */
val ChatBinding.waveformView: WaveformSeekBar get() = waveform

/** The view whose window token hides the keyboard: the chat layout's root. */
val ChatBinding.inputContainer: View? get() = root

/** The rider chat's waveform of the recording. */
val AudioMessageBinding.audioWaveSeekBar: WaveformSeekBar get() = audioRecordingVisualId

/** The rider chat's text input. */
val AudioMessageBinding.messageInput: EditText get() = edittextNewMsg

/** The rider chat's root layout. */
val AudioMessageBinding.rootLayout: LinearLayout? get() = rootView

/** The support chat's loading view (hidden once the chat document is known). */
val ChatBinding.popupView: ProgressBinding get() = progressLayout

/**
 * The same function name exists for both chat screens. Kotlin picks the overload by the receiver's
 * static type, so each call returns that screen's own sessionPref.
 */
fun ChatActivity.getSessionPref(): SessionPreferences = sessionPref

/**
 * Support chat overload of getSessionPref. It returns SupportChatActivity's own sessionPref field.
 */
fun SupportChatActivity.getSessionPref(): SessionPreferences = sessionPref

/** The rider chat's quick replies, built afresh. */
val ChatActivity.smartReplies: ArrayList<SmartReplyModel> get() = buildSmartReplies()
