/*
 * Shows a support chat for one ride. It reads the ride id from the launching intent and the
 * sender's name and phone from the stored profile, listens to the Firestore support collection for
 * that ride, and writes typed messages to it. Sending runs in two passes: the first creates a
 * parent support document and records its id, and the second writes the message into that
 * document's "messages" subcollection. Voice recording is driven by the injected recorder, whose
 * state LiveData switches the input row between text and recording layouts, while the record
 * button toggles pause and resume together with the chronometer. onDestroy releases the player,
 * the recorder and both listener registrations before dropping the binding.
 */
package com.talrador.baseapp.View.activity.Chat

import app.chat.ui.RideChatAdapter
import app.chat.SupportChatSnapshotListener
import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.ChatMessageStore
import app.player.ChatNotifier
import app.base.BaseLocaleActivity
import dagger.android.AndroidInjection
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.Enum.ChatParentCollectionType
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.Model.SupportChatFieldModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ChatBinding
import logging.ErrorLogger
import app.runtime.AdapterFactory
import javax.inject.Inject
import logging.LoggerFactory as AppLog
import session.SessionPreferences
import ui.WindowUtils
import screen.WindowHelper
import app.common.viewmodel.ProfessionalViewModel

@AndroidEntryPoint
class SupportChatActivity : BaseLocaleActivity(), ViewContract {

    /**
     * Empty means no parent support document exists yet, which sends sendMessage down its create
     * branch; it is set as soon as a parent id is generated.
     */
    var chatDocumentId: String = ""
    /**
     * Used as the Firestore filter for the listener and stored on the parent document; it stays
     * empty if the intent has no "rideId" extra.
     */
    var rideId: String = ""

    val logTag = "SupportChatActivity"
    lateinit var chatViewModel: ProfessionalViewModel

    @Inject
    lateinit var firebaseFirestore: FirebaseFirestore

    @Inject
    lateinit var sessionPref: SessionPreferences

    lateinit var rideChatNewAdapter: RideChatAdapter
    // Messages currently shown on screen.
    val chatMessages = arrayListOf<RideChatUIModel>()
    var pendingMessages = arrayListOf<Int>()
    /**
     * Defaults kept when the driver profile or its phone fields are null; they are written into
     * the parent support document.
     */
    var countryCode = "+1"
    var phoneNumber = ""
    var firstName = ""
    var pendingTask: ListenerRegistration? = null
    // Realtime listener for the support chat collection.
    private var messagesListener: ListenerRegistration? = null

    var binding: ChatBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var audioMediaRecorder: ChatMessageStore

    @Inject
    lateinit var audioMediaPlayer: ChatNotifier

    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Recording starts (ResultCallback kind 14: recording mode, timer and recorder) only
                // when the permission is granted. A denial leaves the text input showing.
                app.booking.ResultCallback(this, 14).onActivityResult(isGranted)
            }
        }

    // Elapsed recording time, used to restore the chronometer when recording resumes.
    var recordingBaseTime = 0L
    /**
     * uniqueKey of the message whose audio the adapter started; stopPlayingAudio matches rows
     * against it.
     */
    var playingAudioKey: String? = null
    private val lazyDelegate = lazy(AdapterFactory(this, 8))

    /** The language typed messages are sent in, taken from the session on first use. */
    val viewModelTranslate: Lazy<app.chat.SupportChatLanguage> =
        lazy { app.chat.SupportChatLanguage(sessionPref.getTranslationLanguage()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject fields are set before anything below
        // reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ChatBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val window: Window = this.window
        WindowHelper.setupWindow(this)
        val decorView = WindowUtils.setStatusBarColor(window, R.color.cyan_blue)
        // Status bar icons use the non-light appearance over the coloured bar.
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false
        // Setup failures are logged and not rethrown, so the activity stays open; the click
        // handlers and observers after this block are still attached.
        try {
            chatViewModel =
                ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

            intent.getStringExtra("rideId")?.let { rideId = it }

            // A null profile leaves the defaults, and each field is copied only when it is
            // non-null.
            val profile = sessionPref.getDriverProfile()
            if (profile != null) {
                profile.phoneNumberResModel.code?.let { countryCode = it }
                profile.phoneNumberResModel.number?.let { phoneNumber = it }
                profile.firstName?.let { firstName = it }
            }

            // The first callback stops any current playback and then records the item's key, so
            // the newly chosen item replaces the previous one as the tracked key; the second
            // callback only stops playback.
            rideChatNewAdapter = RideChatAdapter(
                sessionPref.getUserDataMap()[sessionPref.userDataKey],
                { item: RideChatUIModel ->
                    stopPlayingAudio()
                    playingAudioKey = item.uniqueKey
                },
                { _: RideChatUIModel -> stopPlayingAudio() }
            )

            with(binding!!) {
                // The empty state shows until setChatInputVisible hides it.
                emptyState.root.apply {
                    visibility = View.VISIBLE
                }
                toolbar.title.apply {
                    text = resources.getString(R.string.start_a_conversation_using_the_send_button_below_if_you_need_assistance)
                }

                // Forces start-aligned, left-to-right input whatever the locale; a failure here is
                // only logged.
                messageInput.apply {
                    try {
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        AppLog.tag("ERROR_MESSAGE").error(e.toString())
                    }
                }
                // Every text change re-evaluates the send button, so it is enabled only while the
                // text is not blank.
                messageInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateSendButton(s?.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })

                chatRecycler.apply {
                    adapter = rideChatNewAdapter
                    layoutManager = LinearLayoutManager(this@SupportChatActivity)
                    // With no item animator, resubmitted lists replace rows without change
                    // animations.
                    itemAnimator = null
                }

                waveform.isEnabled = false
                // Each tick stores how long the chronometer has run: with base 10000 ms and now
                // 25000 ms it stores 15000. setRecordingPaused uses this value to rebase the
                // chronometer on resume.
                recordingChronometer.setOnChronometerTickListener { chronometer ->
                    recordingBaseTime = SystemClock.elapsedRealtime() - chronometer.base
                }
            }

            // Disable send button initially (no text yet)
            updateSendButton(null)
            // Started after rideId is read from the intent, because the query filters on it.
            startMessagesListener()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        with(binding!!) {
            toolbar.backButton.setOnClickListener { finish() }
            // Blank text such as "   " sends nothing; otherwise the input is cleared as soon as
            // sendMessage is called, before the Firestore write completes.
            sendButton.setOnClickListener {
                val text = messageInput.text?.toString().orEmpty()
                if (text.isNotBlank()) {
                    sendMessage(RideChatNewModel(message = text))
                    messageInput.setText("")
                }
            }
            // The permission result goes to permissionLauncher's callback.
            micButton.setOnClickListener {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            recordButton.setOnClickListener {
                // Passes the recorder's current paused flag: true leads to resume and false leads
                // to pause.
                setRecordingPaused(audioMediaRecorder.isPaused)
            }
        }
        // The recorder's state flips the input row between text input and recording controls.
        audioMediaRecorder.state.observe(this) { isRecording: Boolean ->
            setRecordingMode(isRecording)
        }
        // When the player reports it is no longer playing, the playing flag on the tracked message
        // is cleared.
        audioMediaPlayer.playerState.observe(this) { isPlaying: Boolean ->
            if (!isPlaying) {
                stopPlayingAudio()
            }
        }
    }

    /**
     * Player and recording are stopped and both listeners are removed before binding is nulled,
     * because resetRecording dereferences the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioMediaPlayer.stop()
        resetRecording()
        pendingTask?.remove()
        messagesListener?.remove()
        binding = null
    }

    /**
     * Hides the empty state in both cases; true shows the sender row, and false shows the
     * closed-chat text and hides the keyboard.
     */
    fun setChatInputVisible(visible: Boolean) {
        val binding = this.binding ?: return
        with(binding) {
            emptyState.root.visibility = View.GONE
            closedChatText.visibility = if (visible) View.GONE else View.VISIBLE
            chatSenderParent.visibility = if (visible) View.VISIBLE else View.GONE
            if (!visible) {
                // Hide keyboard when chat closes
                val inputMethodManager = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
            }
        }
    }

    /**
     * Disabled for null, empty or whitespace text; the tint is cyan_blue when enabled and the
     * other colour resource otherwise.
     */
    fun updateSendButton(text: String?) {
        val isEnabled = !text.isNullOrBlank()
        val colorRes = if (isEnabled) R.color.cyan_blue else 2131099781

        binding!!.sendButton.apply {
            this.isEnabled = isEnabled
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
            setImageResource(R.drawable.ic_send_button)
        }
    }

    fun setRecordingMode(recording: Boolean) {
        with(binding!!) {
            messageInput.visibility = if (recording) View.GONE else View.VISIBLE
            sendContainer.visibility = if (recording) View.VISIBLE else View.GONE
        }
    }

    /**
     * The argument is the current state: true resumes a paused recording and false pauses a
     * running one.
     */
    fun setRecordingPaused(paused: Boolean) {
        if (paused) {
            stopPlayingAudio()
            // Restart chronometer from the elapsed recording time
            binding!!.recordingChronometer.apply {
                // Rebases the chronometer so the display continues from the stored time: with
                // recordingBaseTime 15000 and now 40000, base becomes 25000 and the display reads
                // 0:15.
                base = SystemClock.elapsedRealtime() - recordingBaseTime
                start()
            }
            // setRecordingPaused(true) -> "Resume" action (recording is currently paused).
            // Resume the MediaRecorder and start amplitude monitoring again.
            with(audioMediaRecorder) {
                isPaused = false
                mediaRecorder?.resume()
                startWaveformUpdater()
            }
            binding!!.recordButton.setImageResource(R.drawable.ic_pause)
        } else {
            // The chronometer stops, and recordingBaseTime keeps the last tick's value for the
            // next resume.
            binding!!.recordingChronometer.stop()
            // setRecordingPaused(false) -> "Pause" action (recording is currently running).
            with(audioMediaRecorder) {
                isPaused = true
                mediaRecorder?.pause()
            }
            binding!!.recordButton.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * Returns to the text-input state: the chronometer is zeroed, the recorder cancels, send is
     * disabled, pendingMessages is cleared, and the keyboard is requested if it is hidden.
     */
    fun resetRecording() {
        binding!!.recordingChronometer.apply {
            // Setting base to now makes the stopped chronometer read zero.
            base = SystemClock.elapsedRealtime()
            stop()
        }
        setRecordingMode(false)
        audioMediaRecorder.cancelRecording()
        // Reset send button to disabled state after cancel
        updateSendButton(null)
        pendingMessages = arrayListOf()
        // Show the keyboard again if it is currently hidden
        val rootView = binding!!.root
        val windowInsets = ViewCompat.getRootWindowInsets(rootView)
        // Missing insets, for example when the view is not attached, count as a hidden keyboard,
        // so the keyboard is requested then too.
        val isKeyboardHidden = windowInsets?.let {
            !it.isVisible(WindowInsetsCompat.Type.ime())
        } ?: true
        if (isKeyboardHidden) {
            val imManager = rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imManager.showSoftInput(rootView, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * Scrolls only when the list is already at its bottom, so a user reading older messages is not
     * pulled down.
     */
    fun scrollToBottom() {
        if (chatMessages.isNotEmpty()) {
            binding?.chatRecycler?.apply {
                // canScrollVertically(1) returns true if there's more content below.
                if (!canScrollVertically(1)) {
                    // The 100 ms delay lets the list lay out newly added rows before it scrolls to
                    // the last position.
                    postDelayed({
                        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            chatMessages.size - 1, 1000000
                        )
                    }, 100)
                }
            }
        }
    }

    fun stopPlayingAudio() {
        // Matches only a row with the tracked key that is still marked playing; with no match
        // nothing changes and the player is not told to stop.
        val index = chatMessages.indexOfFirst { it.uniqueKey == playingAudioKey && it.audioPlaying }
        if (index >= 0 && index < chatMessages.size) {
            // Rows are replaced with copies rather than changed in place.
            chatMessages[index] = chatMessages[index].copy(audioPlaying = false)
            // A new list instance is submitted rather than chatMessages itself.
            rideChatNewAdapter.submitList(chatMessages.toList())
            audioMediaPlayer.stop()
        }
    }

    /**
     * Listens on the Support collection for documents with this rideId and from equal to
     * "PROFESSIONAL", limited to one; snapshots go to SupportChatSnapshotListener with this
     * activity. The registration is kept so onDestroy can remove it, and errors while building the
     * query are only logged.
     */
    fun startMessagesListener() {
        try {
            messagesListener = firebaseFirestore.collection(ChatParentCollectionType.Support.toString())
                .whereEqualTo("rideId", rideId)
                .whereEqualTo("from", "PROFESSIONAL")
                .limit(1)
                .addSnapshotListener(SupportChatSnapshotListener(this))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun sendMessage(model: RideChatNewModel) {
        try {
            val collection = firebaseFirestore.collection(ChatParentCollectionType.Support.toString())
            // With no chat document id yet, a parent support document is created first. Its id is
            // stored at once, and its success handler calls sendMessage again, so the message is
            // written on the second pass, into that document's "messages" subcollection. A failed
            // create clears the id and leaves the message unsent.
            if (chatDocumentId.isEmpty()) {
                // The parent document carries the sender's phone and lowercased first name, the
                // ride id, "ADMIN" as professional, and empty email, image and last message.
                val rootChat = SupportChatFieldModel(
                    countryCode = countryCode,
                    phoneNumber = phoneNumber,
                    userFullName = firstName.lowercase(),
                    professional = "ADMIN",
                    email = "",
                    profileImage = "",
                    lastMessage = "",
                    rideId = rideId
                )

                // document() creates the id locally, so it can be stored before the write
                // finishes.
                val document = collection.document()
                chatDocumentId = document.id
                document.set(rootChat, SetOptions.merge())
                    .addOnSuccessListener {
                        // The id was set before the write, so this call and any later ones take
                        // the message-writing branch and do not create a second parent document.
                        sendMessage(model)
                    }
                    .addOnFailureListener { e: Exception ->
                        if (chatDocumentId == document.id) chatDocumentId = ""
                        ErrorLogger.logError(logTag, e)
                    }
            } else {
                // Each message gets a new generated id in the subcollection; on success the
                // activity only tries to scroll, and chatMessages is not changed here.
                collection.document(chatDocumentId)
                    .collection("messages").document().set(model, SetOptions.merge())
                    .addOnSuccessListener {
                        scrollToBottom()
                    }
                    .addOnFailureListener { e: Exception ->
                        ErrorLogger.logError(logTag, e)
                    }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    companion object {
        const val INITIAL_ZERO = 0
    }
}
