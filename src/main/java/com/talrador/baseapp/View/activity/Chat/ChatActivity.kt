/*
 * Runs a per-booking chat screen. It reads booking and user identifiers from the launching intent
 * and the sender's details from the stored driver profile. It keeps `messages` in step with the
 * booking's Firestore "messages" subcollection through a snapshot listener ordered by timeStamp,
 * and hands copies of that list to the chat adapter. Typed text is added to the same subcollection
 * and sent as a push notification through the view model. One button sends text, pauses or resumes
 * an audio recording, or asks for the microphone permission, depending on which input is visible.
 * The screen-visible flag in session preferences is set in onStart and cleared in onStop and
 * onDestroy, and the snapshot listener is removed in onDestroy.
 */
package com.talrador.baseapp.View.activity.Chat

import app.chat.ChatBindingSupplier
import app.chat.ui.RideChatAdapter
import app.chat.ChatCallback
import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.binding.AudioMessageBinding
import app.binding.FullScreenChatReplyBinding
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.activity.Chat.Enum.ChatParentCollectionType
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import timber.log.Timber
import logging.ErrorLogger
import app.player.ChatMessageStore
import app.player.ChatNotifier
import session.SessionPreferences
import app.ui.adapter2.MultiViewAdapter
import screen.WindowHelper
import ui.WindowUtils
import app.common.viewmodel.ProfessionalViewModel
import java.util.UUID
import javax.inject.Inject

class ChatActivity : BaseLocaleActivity(0), ViewContract {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val logTag = "ChatActivity"
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view reference
     * below goes through this one instance.
     */
    val binding by lazy { AudioMessageBinding.inflate(layoutInflater) }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var sessionPref: SessionPreferences

    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Each of these strings stays at its initial value when its intent extra or profile field is
     * absent, because the reads below only assign non-null values.
     */
    var userId: String = ""
    var userMobileCode: String = ""
    var userMobileNumber: String = ""
    var userName: String = ""
    var bookingId: String = ""
    var professionalId: String = ""
    var firstName: String = ""
    var phoneNumber: String = ""
    var phoneCode: String = ""
    /**
     * Set from the first value of the getFCMKeyAndIosUser callback and used as the notification
     * target in sendFcmNotification; a send before that callback runs uses the initial value.
     */
    private var driverId: String = ""
    var senderId: String? = null

    @Inject
    lateinit var firebaseFirestore: FirebaseFirestore

    lateinit var rideChatNewAdapter: RideChatAdapter
    private var smartReplyAdapter: MultiViewAdapter? = null
    private var listenerRegistration: ListenerRegistration? = null
    private var isDriverSide: Boolean = false
    @Inject
    lateinit var audioMediaRecorder: ChatMessageStore
    @Inject
    lateinit var audioMediaPlayer: ChatNotifier
    /**
     * The one list shared by the snapshot listener, stopCurrentAudio and refreshMessageList; the
     * adapters only ever receive copies of it.
     */
    val messages = arrayListOf<RideChatUIModel>()
    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    val recordAudioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // A grant starts a new recording (ResultCallback kind 13): recording mode, a zeroed
                // timer and the recorder's start.
                app.booking.ResultCallback(this, 13).onActivityResult(granted)
            }
        }

    val sheetBinding by lazy {
        FullScreenChatReplyBinding.inflate(layoutInflater)
    }

    /** The chat sender, built once on first use (ChatBindingSupplier's sender kind). */
    val chatSender: Lazy<app.sender.ChatSender> = lazy { ChatBindingSupplier(this, 1).invoke() as app.sender.ChatSender }
    /**
     * Elapsed recording time in milliseconds, kept current by the chronometer tick listener and
     * used by setRecordingState to resume the count where it stopped.
     */
    var recordingBaseTime: Long = 0L
    var recordedSamples: ArrayList<Int> = arrayListOf()
    /**
     * Unique key of the message whose audio the adapter last reported as playing; stopCurrentAudio
     * matches on it.
     */
    var playingUniqueKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the view
        // model, adapter and listeners below use them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val window = this.window
        WindowHelper.applyWindowSettings(this)
        val decorView = WindowUtils.setStatusBarColor(window, R.color.colorPrimary)
        // A false value asks for light status-bar icons over the primary-colour bar.
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        commonViewModel =
            ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
        // The adapter gets the current user's reference id from the stored user details (null when
        // the key is missing); its two callbacks record which message started playing and stop the
        // current audio.
        rideChatNewAdapter =
            RideChatAdapter(
                sessionPref.getUserDetails()[sessionPref.referenceIdKey] as String?,
                { item -> playingUniqueKey = item.uniqueKey },
                { _ -> stopCurrentAudio() },
            )
        smartReplyAdapter = MultiViewAdapter(ChatCallback(this, 7))
        intent.getStringExtra("user_mobile_code")?.let { userMobileCode = it }
        intent.getStringExtra("user_mobile_number")?.let { userMobileNumber = it }
        intent.getStringExtra("booking_id")?.let { bookingId = it }
        intent.getStringExtra("user_name")?.let { userName = it }
        intent.getStringExtra("user_id")?.let { userId = it }

        sessionPref.getDriverProfile()?.let { profile ->
            profile.professionalId?.let { professionalId = it }
            profile.phoneNumberResModel?.code?.let { phoneCode = it }
            profile.phoneNumberResModel?.number?.let { phoneNumber = it }
            profile.firstName?.let { firstName = it }
        }

        binding.apply {

            pinningBlocModalToolbar.title.text = resources.getString(R.string.chat)

            messagePreviewContainer.apply {
                adapter = rideChatNewAdapter
                layoutManager = LinearLayoutManager(context)
                // With no item animator, each resubmitted list appears without change animations.
                itemAnimator = null
            }

            // Forcing start-aligned, left-to-right input is wrapped so that a failure here is
            // logged and does not stop the screen from opening.
            try {
                edittextNewMsg.apply {
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            } catch (e: Exception) {
                ErrorLogger.logException("ERROR_MESSAGE", e)
            }
            // Each edit re-evaluates the send button, so it is enabled only while the text is
            // non-blank.
            edittextNewMsg.doAfterTextChanged { text ->
                updateSendButton(text?.toString())
            }

            selectedMessageInfo.apply {
                adapter = smartReplyAdapter
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemAnimator = null
            }

            audioRecordingVisualId.isEnabled = false
            // Keeps the elapsed recording time so a resumed recording continues the count
            audioRecordingTimerId.setOnChronometerTickListener { chronometer ->
                recordingBaseTime = SystemClock.elapsedRealtime() - chronometer.base
            }
            // Starts with the button disabled, as for empty text.
            updateSendButton(null)

        }

        // Both calls use bookingId and userMobileNumber, so they must come after the intent extras
        // are read above.
        fetchRcvAndCheckIosUser()
        observeWhoseOnline()
        // Back leaves recording mode and drops the collected samples before finishing.
        onBackPressedDispatcher.addCallback(this) {
            recordedSamples.clear()
            setRecordingMode(isRecording = false)
            finish()
        }
        binding.pinningBlocModalToolbar.icon.setOnClickListener {
            closeKeyboardAndFinish()
        }

        binding.audioRecordingStartButtonId.setOnClickListener {
            // The branch follows which input is visible: the text field sends, the recording
            // layout toggles pause and resume, and otherwise the microphone permission is
            // requested, and a grant starts recording.
            when {
                binding.edittextNewMsg.visibility == View.VISIBLE -> {
                    val text = binding.edittextNewMsg.text.toString()
                    if (!text.isBlank()) {
                        // Each message gets a fresh random UUID as its unique key; the same text
                        // then goes out as a push notification.
                        sendMessageToFirestore(
                            RideChatNewModel(
                                bookingId = bookingId,
                                sender = firstName,
                                message = text,
                                referenceId = professionalId,
                                uniqueKey = UUID.randomUUID().toString()
                            )
                        )
                        sendFcmNotification(text)
                        // Clearing the field fires doAfterTextChanged with empty text, which
                        // disables the button again.
                        binding.edittextNewMsg.text.clear()
                    }
                }
                binding.audioRecordLayoutId.visibility == View.VISIBLE -> {
                    // Passing isPaused makes a paused recording resume and a running one pause.
                    setRecordingState(audioMediaRecorder.isPaused)
                }
                else -> {
                    recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
        // Discards any recording in progress and returns to text input.
        binding.newMsgAttachment.setOnClickListener {
            setRecordingMode(isRecording = false)
            resetRecordingUi()
        }
        binding.recordingAudioPreview.setOnClickListener {
            setRecordingState(audioMediaRecorder.isPaused)
        }

        // Any change in recorder state puts the button back to its empty-text look.
        audioMediaRecorder.state.observe(this) { _ -> updateSendButton(null) }

        // Playback events only resubmit the current list, so playing flags in the messages are
        // redrawn.
        audioMediaPlayer.playbackEvents.observe(this) { _ -> refreshMessageList() }
    }

    override fun onDestroy() {
        super.onDestroy()
        sessionPref.setChatScreenVisible(false)
        audioMediaPlayer.stop()
        resetRecordingUi()
        // Removing the registration stops snapshot callbacks from reaching this destroyed
        // activity.
        listenerRegistration?.remove()
    }

    override fun onStart() {
        super.onStart()
        sessionPref.setChatScreenVisible(true)
    }

    override fun onStop() {
        super.onStop()
        sessionPref.setChatScreenVisible(false)
    }

    /**
     * Hides the keyboard through the root view's window token, then discards any recording and
     * finishes.
     */
    fun closeKeyboardAndFinish() {
        binding.root.let { view ->
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                        InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        resetRecordingUi()
        finish()
    }

    /**
     * Builds three quick replies; the middle one uses the same margin resource on both sides,
     * while the first and last each use a different resource on their outer side.
     */
    fun buildSmartReplies(): ArrayList<SmartReplyModel> {
        return arrayListOf(
            SmartReplyModel(
                text = resources.getString(2131952752),
                startMarginRes = 2131165305,
                endMarginRes = 2131165793
            ),
            SmartReplyModel(
                text = resources.getString(2131952753),
                startMarginRes = 2131165793,
                endMarginRes = 2131165793
            ),
            SmartReplyModel(
                text = resources.getString(2131952754),
                startMarginRes = 2131165793,
                endMarginRes = 2131165305
            )
        )
    }

    /**
     * The booking document is read first, and the message is added to its "messages" subcollection
     * only when that read succeeds. A failed read is logged, and synchronous errors while building
     * the reference are caught.
     */
    fun sendMessageToFirestore(model: RideChatNewModel) {
        try {
            val documentReference = firebaseFirestore
                .collection(ChatParentCollectionType.OrderChat.toString())
                .document(bookingId)
            documentReference
                .get()
                .addOnSuccessListener { documentReference.collection("messages").add(model) }
                .addOnFailureListener { e -> ErrorLogger.logException(logTag, e) }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * Exactly one of the text field and the recording layout is visible after this call.
     */
    fun setRecordingMode(isRecording: Boolean) {
        binding.edittextNewMsg.visibility = if (!isRecording) View.VISIBLE else View.GONE
        binding.audioRecordLayoutId.visibility = if (isRecording) View.VISIBLE else View.GONE
    }

    /**
     * A true argument means the recording is paused. In that case any playing audio is stopped,
     * and the chronometer, recorder and waveform resume. Otherwise the timer and recorder pause,
     * and the preview icon switches to match.
     */
    fun setRecordingState(isRecordAudio: Boolean) {
        when {
            isRecordAudio -> {
                stopCurrentAudio()

                binding.audioRecordingTimerId.apply {
                    // Rebasing on the saved elapsed time continues the count: with 12,000 ms
                    // recorded, base becomes now − 12,000 and the display resumes at 0:12.
                    base = SystemClock.elapsedRealtime() - recordingBaseTime
                    start()
                }

                audioMediaRecorder.apply {
                    isPaused = false
                    mediaRecorder?.resume()
                    startWaveformUpdater()
                }
                binding.recordingAudioPreview.setImageResource(R.drawable.ic_ripple_play)
            }
            else -> {
                binding.audioRecordingTimerId.stop()
                audioMediaRecorder.apply {
                    isPaused = true
                    mediaRecorder?.pause()
                }
                binding.recordingAudioPreview.setImageResource(R.drawable.chat_pause_ic)
            }
        }
    }

    fun resetRecordingUi() {
        // Stop timer
        binding.audioRecordingTimerId.apply {
            // A base of now makes the stopped chronometer show 0:00.
            base = SystemClock.elapsedRealtime()
            stop()
        }

        // Reset recording UI
        setRecordingMode(false)

        // Cancel recorder
        audioMediaRecorder.cancelRecording()

        // Update send button state
        updateSendButton(text = null)

        // Clear waveform-related state
        recordedSamples = arrayListOf()

        // Restore keyboard if it is not already shown
        binding.root.let { view ->
            val insets = ViewCompat.getRootWindowInsets(view)
            // The keyboard is requested only when the insets are unavailable or the IME is not
            // already visible.
            if (insets == null || !insets.isVisible(WindowInsetsCompat.Type.ime())) {
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * Each non-null snapshot replaces the whole message list in timeStamp order; the error
     * argument is ignored, so a failed snapshot leaves the previous list on screen.
     */
    private fun observeWhoseOnline() {
        try {
            val chatCollection = firebaseFirestore
                .collection(ChatParentCollectionType.OrderChat.toString())
                .document(bookingId)
                .collection("messages")
            listenerRegistration = chatCollection
                .orderBy("timeStamp")
                .addSnapshotListener { snapshot, _ ->
                    if (snapshot != null) {
                        // Clearing and refilling keeps the same list object that stopCurrentAudio
                        // indexes into.
                        messages.clear()
                        messages.addAll(snapshot.toObjects(RideChatUIModel::class.java))
                        refreshMessageList()
                    }
                }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    private fun fetchRcvAndCheckIosUser() {
        try {
            // The lookup key is the user's mobile number with "_user" appended; only the first
            // callback value is kept.
            ChatMemberHelper()
                .getFCMKeyAndIosUser(userMobileNumber + "_user") { fcmKey, _ ->
                    driverId = fcmKey
                }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * The payload is built from the sender's profile fields, driverId and the booking id. When the
     * helper returns null, nothing is sent, and failures are logged rather than thrown.
     */
    fun sendFcmNotification(message: String) {
        try {
            val data = ChatMemberHelper().createFCMPayloadV1(
                message,
                "FCM_RIDE_CHAT_NOTIFICATION",
                driverId,
                bookingId,
                phoneNumber,
                phoneCode,
                firstName,
                professionalId,
                senderId,
                isDriverSide
            )
            if (data != null) {
                try {
                    val result = commonViewModel.sendPushNotification(data)
                    // The observer removes itself on the first emitted result, so repeated sends
                    // don't pile up observers on this activity.
                    result.observe(this) {
                        result.removeObservers(this)
                    }
                } catch (e: Exception) {
                    Timber.tag(logTag).e(e.toString())
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    fun submitSmartReplies(replies: ArrayList<SmartReplyModel>) {
        try {
            // A copy is submitted, so later changes to the caller's list don't alter what the
            // adapter holds.
            smartReplyAdapter?.submitList(replies.toList())
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    fun refreshMessageList() {
        rideChatNewAdapter.submitList(messages.toList())
        if (messages.isNotEmpty()) {
            val list = binding.messagePreviewContainer
            // The list scrolls to the newest message only when it is already at the bottom, so a
            // user reading older messages is not moved. With 5 messages, the target is position 4.
            if (!list.canScrollVertically(1)) {
                // The 100 ms delay lets the adapter apply the submitted list before the scroll.
                list.postDelayed({
                    list.scrollToPosition(messages.size - 1)
                }, 100)
            }
        }
    }

    fun stopCurrentAudio() {
        // Only a message that both matches the tracked key and is marked playing counts. When none
        // matches, the index is −1, nothing changes and the player is not stopped.
        val index = messages.indexOfFirst { it.uniqueKey == playingUniqueKey && it.audioPlaying }
        if (index >= 0 && index < messages.size) {
            // The copy with audioPlaying false replaces the entry, so the submitted list differs
            // from the previous one, and the player is stopped.
            messages[index] = messages[index].copy(audioPlaying = false)
            rideChatNewAdapter.submitList(messages.toList())
            audioMediaPlayer.stop()
        }
    }

    fun updateSendButton(text: String?) {
        val colorRes =
            if (!text.isNullOrBlank()) {
                R.color.colorPrimary
            } else {
                R.color.app_white_static
            }
        binding.audioRecordingStartButtonId.apply {
            isEnabled = !text.isNullOrBlank()
            backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
            setImageResource(R.drawable.ic_send)
        }
    }
}
