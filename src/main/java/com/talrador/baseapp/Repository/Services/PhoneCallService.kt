/*
 * Runs a single voice call through the Sinch client as a foreground Android service. Start intents
 * supply the caller details and an action; the service then posts a call notification, plays a
 * ring sound and builds a client that either places an outgoing call (to an app user or a phone
 * number) or relays a stored push payload for an incoming one. Sinch client, call-controller and
 * call callbacks move the call state, re-post the notification and broadcast a CallResponseData
 * inside the app's own package, while UI buttons arrive as EventBus events. All paths share the
 * mutable fields below: startSinchClient must fill them before the Sinch callbacks use them, and
 * stopCallService clears them and stops the service.
 */
package com.talrador.baseapp.Repository.Services

import app.location.contract.ViewContract

import android.app.NotificationChannel

import app.timers.AppTimerTask

import session.SessionPreferences

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Patterns
import android.webkit.URLUtil

import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.EnumClass.CallStateEnum
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import com.talrador.baseapp.View.model.CallResponseData
import com.talrador.baseapp.View.model.SinchCallButtonClickEvent
import com.sinch.android.rtc.ClientRegistration
import com.sinch.android.rtc.PushConfiguration
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError
import com.sinch.android.rtc.SinchPush
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallController
import com.sinch.android.rtc.calling.CallControllerListener
import com.sinch.android.rtc.calling.CallListener
import com.sinch.android.rtc.calling.MediaConstraints

import push.AuthTokenFactory
import dagger.android.AndroidInjection

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.util2.capitalizeWords

import java.util.Timer

import logging.LoggerFactory

import logging.Logger

import org.greenrobot.eventbus.ThreadMode

import androidx.core.app.NotificationCompat

import logging.ErrorLogger

import com.google.firebase.FirebaseApp

/**
 * The usual order of calls is CALL_SERVICE_START, then buildNotification, startForeground and
 * startSinchClient, then onCredentialsRequired and onClientStarted from Sinch, then the call
 * listener callbacks, and finally onCallEnded or a stop intent, both of which lead to
 * stopCallService.
 */
class PhoneCallService : Service(), ViewContract, CallListener, SinchClientListener,
    CallControllerListener {

    /**
     * Null until startSinchClient builds it; stopSinchClient terminates it and sets it back to
     * null, so a later start builds a fresh client.
     */
    var sinchClient: SinchClient? = null
    /**
     * Set by onIncomingCall, onClientStarted and the progressing and established callbacks;
     * cleared when the call ends or is torn down.
     */
    var currentCall: Call? = null
    /**
     * Filled by AndroidInjection.inject in onStartCommand, so it must not be read before the first
     * start intent has been handled.
     */
    lateinit var sessionPref: SessionPreferences
    /**
     * Kept so the progressing and established callbacks can change and re-post the same
     * notification under id 1.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Null until a call callback sets it; it is sent in every broadcast and reset by
     * stopCallService.
     */
    var callState: CallStateEnum? = null
    /**
     * Created in onCallEstablished and run every second on callTimer; both are cancelled and
     * cleared in stopCallService.
     */
    var callTimerTask: AppTimerTask? = null
    /**
     * Last failure reported to the UI through broadcastCallData; cleared by stopCallService.
     */
    var lastError: Exception? = null
    var callTimer: Timer? = null
    /**
     * Decides in onClientStarted whether the call goes to an app user id or to a phone number.
     */
    var isInAppCall = false
    /**
     * Chooses the ring sound, the notification actions, and whether startSinchClient relays a push
     * payload or starts the client.
     */
    var isIncomingCall = false
    /**
     * At most one player exists at a time; playRingtone ignores new requests while this is set.
     */
    var ringtonePlayer: MediaPlayer? = null
    val logTag = this::class.java.simpleName
    var userName = ""
    var phoneNumber = ""
    var userImage = ""
    /**
     * Lazy, so the system service is fetched on first use, after the service has a context.
     */
    val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    var callDuration = 0
    /**
     * This and accountAccessKey come from the stored call settings and sign the client
     * registration in onCredentialsRequired.
     */
    var authTokenSecret = ""
    var accountAccessKey = ""
    var notificationText = ""
    /**
     * Caller number passed to callPhoneNumber, built in startSinchClient from country code and
     * virtual number.
     */
    var dialNumber = ""
    var senderId = ""
    var registrationToken = ""
    var userId = ""
    /**
     * Identity the Sinch client registers under, taken from the stored driver id.
     */
    var sinchUserId = ""
    var rideId = ""

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here and unregistering in onDestroy limits button events to the lifetime of
        // the service.
        EventBus.getDefault().register(this)
    }

    /**
     * Every start copies the extras into fields before dispatching on the action. Missing string
     * extras keep their earlier values, so a later intent that carries only an action reuses the
     * caller details, while the two boolean flags fall back to false whenever their extra is
     * absent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val tag = logTag
        // Injection runs on each start, before anything reads sessionPref.
        AndroidInjection.inject(this)
        if (intent != null) {
            kotlin.runCatching {
                isIncomingCall = intent.getBooleanExtra("isIncomingCall", false)
                intent.getStringExtra("userId")?.let { other -> userId = other }
                intent.getStringExtra("userName")?.let { userName = it }
                intent.getStringExtra("userPhoneNumber")?.let { other -> phoneNumber = other }
                intent.getStringExtra("userImage")?.let { other -> userImage = other }
                isInAppCall = intent.getBooleanExtra("isInAppCall", false)

                // Hang-up intents from the notification carry this flag, so ENDED reaches
                // receivers before the CALL_SERVICE_STOP branch clears the state.
                if (intent.getBooleanExtra("isHungUp", false)) {
                    callState = CallStateEnum.ENDED
                    broadcastCallData()
                }

                intent.getStringExtra("rideId")?.let { otherId -> rideId = otherId }

                when (intent.action) {
                    "CALL_SERVICE_START" -> {
                        kotlin.runCatching {
                            // A null notification means building it failed, and the service then
                            // stops instead of entering the foreground.
                            buildNotification()?.let { notification ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                        // Id 1 is the same id that notify and cancel use later, so
                                        // all updates replace this one notification; API 29 and
                                        // newer pass the phone-call foreground type.
                                        startForeground(
                                            1,
                                            notification,
                                            ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
                                        )
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //29
                                        startForeground(
                                            1,
                                            notification,
                                            ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
                                        )
                                    } else {
                                        startForeground(1, notification)
                                    }
                                } else {
                                    startForeground(1, notification)
                                }
                                // The client is built only after the service is in the foreground.
                                startSinchClient()
                            } ?: stopCallService()
                        }.onFailure { ex ->
                            lastError = ex as? Exception
                            broadcastCallData()
                            LoggerFactory.getLogger(tag)
                            ex.toString()
                            Logger.logInfo()
                        }
                    }

                    "CALL_SERVICE_STOP" -> {
                        cancelNotification()
                        stopCallService()
                    }

                    "ANSWER_CALL" -> {
                        answerCall()
                    }

                    // An intent without an action only updates the stored extras.
                    null -> {}

                    else -> {
                        // Any unknown action ends the call and the service.
                        stopCallService()
                    }
                }
            }.onFailure {
                ErrorLogger.logError(tag, it)
            }
        }
        // The system does not recreate the service after its process is killed; a new start intent
        // is needed.
        return START_NOT_STICKY
    }

    /**
     * Delivered on the main thread. With no client, audioController is null, the checks fail and
     * the else branches do nothing thanks to the safe calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SinchCallButtonClickEvent) {
        try {
            when (event.type) {
                "enableDisableMute" -> {
                    val audioController = sinchClient?.audioController
                    if (audioController?.isMute==true) {
                        audioController.unmute()
                    }else{
                        audioController?.mute()
                    }
                }
                "enableDisableSpeaker" -> {
                    val audioController = sinchClient?.audioController
                    if (audioController?.isSpeakerOn==true) {
                        audioController.disableSpeaker()
                    }else{
                        audioController?.enableSpeaker()
                    }
                }
                "attendCall" -> {
                    answerCall()
                }
                "getCurrentStatus" -> {
                    broadcastCallData()
                }
                "resetSpeakerMute" -> {
                    val audioController = sinchClient?.audioController
                    if (audioController?.isMute==true) {
                        audioController.unmute()
                    }
                    if (audioController?.isSpeakerOn==true) {
                        audioController.disableSpeaker()
                    }
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Runs the full teardown, including hanging up any live call.
        stopCallService()
    }

    /**
     * Gathers the push sender id, FCM token, Sinch user id and credentials, then builds the
     * client. Any failure, such as FirebaseApp.getInstance throwing when no default app exists, is
     * stored in lastError and broadcast.
     */
    fun startSinchClient() {
        val callSettings = sessionPref.getCallSettings()
        kotlin.runCatching {
            val firebaseApp = FirebaseApp.getInstance()
            firebaseApp.options.gcmSenderId?.let {
                senderId = it
            }
            sessionPref.getUserDetails().get(sessionPref.keyDriverId)?.let {
                sinchUserId = it
            }
            registrationToken = sessionPref.getFcmToken()
            callSettings.accountAccessKey?.let {
                accountAccessKey = it
            }
            callSettings.authTokenSecreteKey?.let {
                authTokenSecret = it
            }
            // With country code "+1" and virtual number "5550100" this gives "+15550100"; a null
            // code adds nothing.
            dialNumber = (callSettings.defaultCountryCode ?: "") + callSettings.virtualNumber

            val pushConfiguration = PushConfiguration.fcmPushConfigurationBuilder()
                .senderID(senderId).registrationToken(registrationToken).build()
            sinchClient = SinchClient.builder().context(this)
                .applicationKey(accountAccessKey)
                .environmentHost("ocra.api.sinch.com")
                .userId(sinchUserId).pushConfiguration(pushConfiguration).build()
            // On the incoming path the client is not started here; on the outgoing path start
            // leads to onClientStarted, which places the call.
            if (isIncomingCall) {
                // Relay the stored push payload of the incoming call, then clear it
                sessionPref.getCallPushPayload()?.let {
                    val result = SinchPush.queryPushNotificationPayload(this, it)
                    sinchClient?.relayRemotePushNotification(result)
                }
                // Cleared even when no payload was stored, so a later incoming start cannot replay
                // an old payload.
                sessionPref.setCallPushPayload(null)
            } else {
                sinchClient?.start()
            }
            // Receives onCredentialsRequired, onClientStarted and the failure callbacks.
            sinchClient?.addSinchClientListener(this)
        }.onFailure {
            // The UI learns of the failure from the broadcast; the service keeps running.
            lastError = it as? Exception
            broadcastCallData()
            ErrorLogger.logError(logTag, it)
        }
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the app out of recents ends the call and the service.
        stopCallService()
    }


    /**
     * Cancels the timers first so no tick runs after the state is reset, then clears the call
     * state, hangs up, silences the ring, removes the notification and stops. If any step throws,
     * it repeats the notification, ring and foreground cleanup so the service still stops.
     */
    fun stopCallService() {
        try {
            callTimerTask?.cancel()
            callDuration = 0
            callTimerTask = null
            callState = null
            notificationText = ""
            lastError = null
            callTimer?.cancel()
            callTimer = null
            stopSinchClient()
            stopRingtone()
            cancelNotification()
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
        } catch (e: Exception) {
            LoggerFactory.getLogger(logTag)
            e.toString()
            Logger.logInfo()
            cancelNotification()
            stopRingtone()
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /**
     * Does nothing when no player exists.
     */
    fun stopRingtone() {
        kotlin.runCatching {
            ringtonePlayer?.let {
                it.stop()
                // The player is reset and released, and the field is cleared so a new player is
                // made next time.
                it.reset()
                it.release()
                ringtonePlayer = null
            }
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
    }

    /**
     * Removes notification id 1 and, on API 26 and newer, its channel; buildNotification creates
     * the channel again for the next call.
     */
    fun cancelNotification() {
        kotlin.runCatching {
            notificationManager.cancel(1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.apply {
                    deleteNotificationChannel("callingChannelId")
                }
            }
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
    }

    /**
     * The call listener is removed before hangup, so this service gets no further callbacks from
     * that call, including the end that hangup causes.
     */
    fun stopSinchClient() {
        currentCall?.let {
            it.removeCallListener(this)
            currentCall?.hangup()
            currentCall = null
        }
        sinchClient?.let {
            // Mute and speaker are reset before termination, so the next call starts with both
            // off.
            it.audioController?.apply {
                if (isMute) {
                    unmute()
                }
                if (isSpeakerOn) {
                    disableSpeaker()
                }
            }
            sinchClient?.removeSinchClientListener(this)
            // Only the incoming path added this controller listener, in onClientStarted.
            if (isIncomingCall) {
                sinchClient?.callController?.removeCallControllerListener(this)
            }
            sinchClient?.terminateGracefully()
            sinchClient = null
        }
    }

    /**
     * Starts a looping player at 0.1 volume on both channels; prepare runs synchronously. While a
     * player exists, a call with a different uri is ignored.
     */
    fun playRingtone(uri: Uri) {
        kotlin.runCatching {
            ringtonePlayer ?: run {
                MediaPlayer().apply {
                    setDataSource(applicationContext, uri)
                    isLooping = true
                    setVolume(0.1f, 0.1f)
                    prepare()
                    start()
                }.also { ringtonePlayer = it }
            }
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
    }

    /**
     * Besides returning the notification, this sets notificationText and starts the ring sound.
     * Any failure is logged and yields null, which onStartCommand turns into stopCallService.
     */
    fun buildNotification(): Notification? {
        kotlin.runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26
                notificationManager.apply {
                    // The channel is deleted and created again so its high importance, lights and
                    // vibration settings take effect; a failed delete is ignored on its own so
                    // creation still runs.
                    kotlin.runCatching { deleteNotificationChannel("callingChannelId") }
                    val name =
                        getString(R.string.callingChannelId)
                    NotificationChannel("callingChannelId", name, NotificationManager.IMPORTANCE_HIGH).apply {
                        enableLights(true)
                        enableVibration(true)
                        setShowBadge(true)
                        notificationManager.createNotificationChannel(this)
                    }
                }
            }
            notificationBuilder =
                NotificationCompat.Builder(this@PhoneCallService, "callingChannelId")

            // Incoming calls ring with the system default ringtone, and outgoing calls play the
            // bundled calling sound through an android.resource uri.
            if (isIncomingCall) {
                notificationText =
                    (applicationContext.resources.getString(R.string.incoming_call_text) + " " + applicationContext.resources.getString(
                        R.string.app_name
                    ))
                val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                playRingtone(sound)
            } else {
                notificationText =
                    applicationContext.resources.getString(R.string.outgoing_call_text)
                playRingtone(Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.calling))
            }

            // The incoming flag goes to the activity under the key isInComingCall, not under the
            // service's own isIncomingCall key.
            val intent = Intent(applicationContext, SinchCallActivity::class.java).apply {
                putExtra("callingNumber", phoneNumber)
                putExtra("userName", userName)
                putExtra("userImage", userImage)
                putExtra("userId", userId)
                putExtra("isInAppCall", isInAppCall)
                putExtra("isInComingCall", isIncomingCall)
                putExtra("rideId", rideId)
                action = Intent.ACTION_MAIN
                // SINGLE_TOP with CLEAR_TOP brings back an existing call activity instead of
                // stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // API 31 and newer require an explicit mutability flag on pending intents, so
            // FLAG_IMMUTABLE is added there.
            val mainIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    android.app.PendingIntent.getActivity(
                        applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    android.app.PendingIntent.getActivity(
                        applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

            notificationBuilder?.run {
                setContentTitle(userName.capitalizeWords())
                setContentText(notificationText)
                setSmallIcon(R.mipmap.ic_launcher)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCategory(Notification.CATEGORY_CALL)
                setOngoing(true)
                setAutoCancel(false)
                setOnlyAlertOnce(true)
                setPriority(Notification.PRIORITY_HIGH)
                setVisibility(Notification.VISIBILITY_PUBLIC)

                // Incoming calls get decline and answer actions plus a full-screen intent that
                // opens the call screen; outgoing calls get a hang-up action and open the call
                // screen on tap.
                if (isIncomingCall) {
                    val hungUpText = this@PhoneCallService.getString(R.string.decline)
                    addAction(0, hungUpText, createHangUpIntent())
                    val answerText = this@PhoneCallService.getString(R.string.answer_call)
                    // Pressing answer comes back into onStartCommand with ANSWER_CALL, which calls
                    // answerCall.
                    val answerIntent = Intent(applicationContext, PhoneCallService::class.java)
                    answerIntent.action = "ANSWER_CALL"
                    val answerPendingIntent =
                        PendingIntent.getService(
                            applicationContext,
                            0,
                            answerIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    addAction(0, answerText, answerPendingIntent)
                    setFullScreenIntent(mainIntent, true)
                } else {
                    val hungUpText = this@PhoneCallService.getString(R.string.hung_up)
                    addAction(0, hungUpText, createHangUpIntent())
                    setContentIntent(mainIntent)
                }
            }
            // runCatching is inline, so this return leaves buildNotification itself; the null
            // below is reached only after a failure.
            return notificationBuilder?.build()
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
        return null
    }

    /**
     * The stop action together with isHungUp makes onStartCommand broadcast ENDED first and then
     * tear down.
     */
    fun createHangUpIntent(): PendingIntent {
        val intent = Intent(applicationContext, PhoneCallService::class.java)
        intent.action = "CALL_SERVICE_STOP"
        intent.putExtra("isHungUp", true)
        return PendingIntent.getService(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    // CallListener

    override fun onCallProgressing(call: Call) {
        try {
            LoggerFactory.getLogger("END_CALL_TRIGGERED")
            Logger.logInfo()
            // Records the call, moves the state to PROGRESSING, tells the UI and re-posts
            // notification id 1 with the new text.
            currentCall = call
            notificationText =
                applicationContext.resources.getString(R.string.outgoing_calling_text)
            callState = CallStateEnum.PROGRESSING
            broadcastCallData()
            notificationBuilder?.let {
                it.setContentText(notificationText)
            }
            notificationManager.notify(1, notificationBuilder?.build())
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Starts a per-second timer task at fixed rate with no delay, reusing an existing Timer but
     * always creating a new task. It then switches the notification to its ongoing form, stops the
     * ring and turns on the speaker.
     */
    override fun onCallEstablished(call: Call) {
        try {
            LoggerFactory.getLogger("END_CALL_TRIGGERED")
            Logger.logInfo()
            currentCall = call
            callState = CallStateEnum.ESTABLISHED
            kotlin.runCatching {
                callTimerTask = AppTimerTask(this, 0)
                if (callTimer == null) {
                    callTimer = Timer()
                }
                callTimerTask?.let { timerTask ->
                    callTimer?.scheduleAtFixedRate(timerTask, 0, 1000)
                }
                updateOngoingNotification()
            }.onFailure {
                ErrorLogger.logError(logTag, it)
            }
            stopRingtone()
            if (currentCall != null) {
                sinchClient?.audioController?.enableSpeaker()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onCallEnded(call: Call) {
        try {
            LoggerFactory.getLogger("END_CALL_TRIGGERED")
            Logger.logInfo()
            currentCall = null
            notificationText = applicationContext.resources.getString(R.string.call_ended_text)
            callState = CallStateEnum.ENDED
            // Broadcast before stopCallService, because that method clears callState,
            // notificationText and lastError.
            broadcastCallData()
            stopCallService()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }


    // SinchClientListener, CallControllerListener

    override fun onUserRegistered() {
        LoggerFactory.forTag(logTag).log()
    }

    /**
     * Only a fixed message reaches the UI; the SinchError itself is not placed in lastError.
     */
    override fun onUserRegistrationFailed(error: SinchError) {
        LoggerFactory.getLogger(logTag)
        error.message
        Logger.logInfo()
        lastError = RuntimeException("Sinch User Registered Error")
        broadcastCallData()
    }

    /**
     * Keeps the call so answerCall has something to answer, and listens to it for progress and
     * end.
     */
    override fun onIncomingCall(callController: CallController, call: Call) {
        currentCall = call
        call.addCallListener(this@PhoneCallService)
    }

    /**
     * Signs the registration with the key, secret and user id, which startSinchClient must already
     * have filled.
     */
    override fun onCredentialsRequired(clientRegistration: ClientRegistration) {
        val userAuth = AuthTokenFactory.create(
            accountAccessKey,
            authTokenSecret,
            sinchUserId
        )
        clientRegistration.register(userAuth)
    }

    /**
     * Incoming calls only attach the listeners. Outgoing in-app calls with a non-empty userId call
     * that user with the headers from buildCallHeaders; otherwise the phone number is dialled with
     * dialNumber, so an in-app call with an empty userId falls back to the phone number.
     */
    override fun onClientStarted(client: SinchClient) {
        try {
            if (isIncomingCall) {
                sinchClient?.callController?.addCallControllerListener(this)
                currentCall?.addCallListener(this)
            } else {
                val headers = buildCallHeaders()
                val callController = sinchClient?.callController
                if (callController != null) {
                    currentCall = if (isInAppCall && userId.isNotEmpty()) {
                        callController.callUser(userId, MediaConstraints(false), headers)
                    } else {
                        callController.callPhoneNumber(phoneNumber, dialNumber)
                    }
                    currentCall?.addCallListener(this)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onClientFailed(client: SinchClient, error: SinchError) {
        LoggerFactory.getLogger(logTag)
        error.message
        Logger.logInfo()
        // As with registration failure, the UI receives a fixed message; the service stays up.
        lastError = RuntimeException("Sinch Client Failed")
        broadcastCallData()
    }

    override fun onPushTokenRegistered() {
        LoggerFactory.forTag(logTag).log()
    }

    override fun onPushTokenRegistrationFailed(error: SinchError) {
        LoggerFactory.getLogger(logTag)
        error.message
        Logger.logInfo()
        lastError = RuntimeException("Sinch Push Notification Failed")
        broadcastCallData()
    }

    override fun onPushTokenUnregistered() {
        LoggerFactory.forTag(logTag).log()
    }

    override fun onPushTokenUnregistrationFailed(error: SinchError) {
        LoggerFactory.getLogger(logTag)
        error.message
        Logger.logInfo()
        lastError = RuntimeException("Sinch Push Notification Failed")
        broadcastCallData()
    }

    /**
     * Clears the builder's existing actions, so decline and answer disappear and only a hang-up
     * action remains. setWhen stamps the moment of connection.
     */
    fun updateOngoingNotification() {
        kotlin.runCatching {
            val contentText = (applicationContext.resources.getString(R.string.incoming_call_text) + " " + applicationContext.resources.getString(R.string.app_name))
            notificationBuilder?.mActions?.clear()
            notificationBuilder?.setContentText(contentText)
            val hungUpText = this@PhoneCallService.getString(R.string.hung_up)
            notificationBuilder?.addAction(0, hungUpText, createHangUpIntent())
            notificationBuilder?.setOnlyAlertOnce(true)
            notificationBuilder?.setWhen(System.currentTimeMillis())
            notificationManager.notify(1, notificationBuilder?.build())
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
    }

    /**
     * Does nothing without a current call; answered calls go straight to the speaker.
     */
    fun answerCall() {
        kotlin.runCatching {
            currentCall?.answer()
            sinchClient?.let {
                it.audioController?.enableSpeaker()
            }
        }.onFailure {
            ErrorLogger.logError(logTag, it)
        }
    }

    /**
     * Headers sent with in-app calls. The driver image is included only when both URLUtil and
     * Patterns.WEB_URL accept it; the phone number joins country code and number, for example
     * "+44" and "7700900000" giving "+447700900000". rideId is read from the session, not from the
     * intent field.
     */
    fun buildCallHeaders(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            val sessionData = sessionPref.getUserDetails()
            sessionData[sessionPref.keyDriverId]?.let {
                put("driverId", it)
            }
            sessionData[sessionPref.keyDriverName]?.let {
                put("driverName", it)
            }
            sessionData[sessionPref.keyDriverImage]?.let {
                try {
                    val isValidUrl = URLUtil.isValidUrl(it) && Patterns.WEB_URL.matcher(it).matches()
                    if (isValidUrl) {
                        put("driverImage", it)
                    }
                } catch (e: Exception) {
                    // An image URL that cannot be checked is left out
                }
            }
            put("driverPhoneNumber", sessionData[sessionPref.keyCountryCode] + sessionData[sessionPref.keyPhoneNumber])
            put("rideId", sessionPref.getRideId())
        }
    }

    /**
     * Wraps the text, state and last error in a CallResponseData and sends it with the same string
     * as action and extra key. setPackage limits delivery to receivers in this app's own package.
     */
    fun broadcastCallData() {
        kotlin.runCatching {
            val callData = CallResponseData(notificationText, callState, lastError)
            val intent = Intent()
            intent.action = "CALL_DATA_RECEIVER"
            intent.putExtra("CALL_DATA_RECEIVER", callData)
            intent.setPackage(applicationContext.packageName)
            sendBroadcast(intent)
        }.onFailure { ErrorLogger.logError(logTag, it) }
    }
}
