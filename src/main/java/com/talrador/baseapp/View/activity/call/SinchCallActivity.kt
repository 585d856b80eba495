/*
 * Drives the call screen for both incoming and outgoing calls. An incoming call starts the
 * foreground call service at once from the intent extras and shows Answer and Decline. An outgoing
 * call hides Answer and first asks for the audio and phone-state permissions, whose result goes to
 * ResultCallback. Button taps leave as SinchCallButtonClickEvent posts on the default EventBus,
 * and call state comes back as CallResponseData in CALL_DATA_RECEIVER broadcasts, which
 * showCallData applies. The receiver is registered in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the activity.
 */
package com.talrador.baseapp.View.activity.call

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.base.BaseLocaleActivity
import app.booking.ResultCallback
import app.location.contract.ViewContract
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Services.PhoneCallService
import com.talrador.baseapp.Utils.EnumClass.CallStateEnum
import com.talrador.baseapp.View.model.CallResponseData
import com.talrador.baseapp.View.model.SinchCallButtonClickEvent
import dagger.android.AndroidInjection
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus

/**
 * The in-call screen: it runs [PhoneCallService] for the call, sends the button presses to it on
 * the event bus and shows the state the service broadcasts (CALL_DATA_RECEIVER).
 */
class SinchCallActivity : BaseLocaleActivity(), ViewContract {

    val logTag = "SinchCallActivity"
    var isIncomingCall = false
    var callingNumber = ""
    var userName = ""
    var userImage = ""
    var userId = ""
    var rideId = ""
    var isInAppCall = false

    lateinit var callerNameView: TextView
    lateinit var callStatusView: TextView
    lateinit var muteButton: Button
    lateinit var speakerButton: Button
    lateinit var answerButton: Button
    lateinit var hangUpButton: Button

    // Branch 12 of ResultCallback answers (incoming) or places (outgoing) the call once granted.
    @Suppress("UNCHECKED_CAST")
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ResultCallback(this, 12) as ActivityResultCallback<Map<String, Boolean>>,
    )

    /**
     * A missing intent, or an extra that is not a CallResponseData, is ignored by the safe cast,
     * so only well-formed state updates reach showCallData.
     */
    val callDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            (intent?.getSerializableExtra("CALL_DATA_RECEIVER") as? CallResponseData)?.let { showCallData(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order Dagger's Android injection expects, so
        // injected members are ready before the base class's setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sinch_call)
        // Each lookup ends in !!, so a layout that lacks one of these ids fails here with a
        // NullPointerException instead of later.
        callerNameView = findViewById<TextView>(R.id.caller_name)!!
        callStatusView = findViewById<TextView>(R.id.call_status)!!
        muteButton = findViewById<Button>(R.id.mute_button)!!
        speakerButton = findViewById<Button>(R.id.speaker_button)!!
        answerButton = findViewById<Button>(R.id.answer_button)!!
        hangUpButton = findViewById<Button>(R.id.hang_up_button)!!

        isIncomingCall = intent.getBooleanExtra("isInComingCall", false)
        // The title prefers the userName extra, then callingNumber, then empty text; for incoming
        // calls, readIntentExtras sets it again.
        callerNameView.text = intent.getStringExtra("userName") ?: intent.getStringExtra("callingNumber") ?: ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts
            // cannot reach it; older versions use the overload without flags.
            registerReceiver(callDataReceiver, IntentFilter("CALL_DATA_RECEIVER"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(callDataReceiver, IntentFilter("CALL_DATA_RECEIVER"))
        }

        muteButton.setOnClickListener {
            // Each tap flips the selection and posts the new state; for example, the first tap
            // turns selected from false to true and sends isMuteButtonPressed = true.
            muteButton.isSelected = !muteButton.isSelected
            EventBus.getDefault().post(SinchCallButtonClickEvent("enableDisableMute", isMuteButtonPressed = muteButton.isSelected))
        }
        speakerButton.setOnClickListener {
            speakerButton.isSelected = !speakerButton.isSelected
            EventBus.getDefault().post(SinchCallButtonClickEvent("enableDisableSpeaker", isSpeakerButtonPressed = speakerButton.isSelected))
        }
        answerButton.setOnClickListener { requestCallPermissions() }
        hangUpButton.setOnClickListener { hangUp() }

        if (isIncomingCall) {
            // The service rings and brings in the pushed call; answering asks for the permissions.
            callStatusView.text = getString(R.string.incoming_call_text) + " " + getString(R.string.app_name)
            hangUpButton.text = getString(R.string.decline)
            readIntentExtras(intent)
        } else {
            callStatusView.text = getString(R.string.outgoing_call_text)
            answerButton.visibility = View.GONE
            requestCallPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, not only the first, so coming back to the screen asks again for
        // the current call status.
        EventBus.getDefault().post(SinchCallButtonClickEvent("getCurrentStatus"))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(callDataReceiver)
    }

    fun requestCallPermissions() {
        // Both permissions are requested together, and the map of grants goes to the launcher's
        // callback; the launcher is a property, so it is registered before any call to this
        // method.
        permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE))
    }

    /** Reads the caller from [intent] and starts the call service with it. */
    fun readIntentExtras(intent: Intent) {
        try {
            // Missing string extras become empty strings, so the service always receives non-null
            // values.
            callingNumber = intent.getStringExtra("callingNumber") ?: ""
            userName = intent.getStringExtra("userName") ?: ""
            userImage = intent.getStringExtra("userImage") ?: ""
            userId = intent.getStringExtra("userId") ?: ""
            rideId = intent.getStringExtra("rideId") ?: ""
            isInAppCall = intent.getBooleanExtra("isInAppCall", false)
            // If the isInComingCall extra is absent, the value read in onCreate is kept.
            isIncomingCall = intent.getBooleanExtra("isInComingCall", isIncomingCall)
            callerNameView.text = userName.ifEmpty { callingNumber }
            val serviceIntent = Intent(this, PhoneCallService::class.java).apply {
                action = "CALL_SERVICE_START"
                putExtra("isIncomingCall", isIncomingCall)
                putExtra("userId", userId)
                putExtra("userName", userName)
                putExtra("userPhoneNumber", callingNumber)
                putExtra("userImage", userImage)
                putExtra("isInAppCall", isInAppCall)
                putExtra("rideId", rideId)
            }
            // A foreground start is needed on API 26 and above for a service started this way, and
            // the service must then call startForeground within the system's time limit.
            ContextCompat.startForegroundService(this, serviceIntent)
        } catch (e: Exception) {
            // A failure is only logged; the screen stays open without a running call service.
            ErrorLogger.logException(logTag, e)
        }
    }

    fun stopCallService() {
        // Sends the same stop action as hangUp but without isHungUp, and leaves this screen open.
        startService(Intent(this, PhoneCallService::class.java).setAction("CALL_SERVICE_STOP"))
    }

    fun hangUp() {
        startService(
            Intent(this, PhoneCallService::class.java)
                .setAction("CALL_SERVICE_STOP")
                .putExtra("isHungUp", true)
        )
        // The stop intent goes out before the activity finishes, so the service is told to end the
        // call even though the screen closes.
        finish()
    }

    fun showCallData(data: CallResponseData) {
        // An empty state text keeps the previous status line.
        if (data.callStateText.isNotEmpty()) {
            callStatusView.text = data.callStateText
        }
        // Only two states change the screen: ESTABLISHED hides Answer, and ENDED closes the
        // activity; all other states only update the text.
        when (data.callOriginalState) {
            CallStateEnum.ESTABLISHED -> answerButton.visibility = View.GONE
            CallStateEnum.ENDED -> finish()
            else -> {}
        }
        // Checked last, so an error message replaces any state text set above.
        data.sinchException?.let {
            callStatusView.text = it.message
        }
    }
}
