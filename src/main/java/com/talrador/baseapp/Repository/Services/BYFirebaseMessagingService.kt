/*
 * Receives Firebase Cloud Messaging pushes and new tokens. A Sinch call payload is saved as JSON
 * in session preferences. If the phone-state permission is granted and the call's rideId matches
 * the current ride, it opens SinchCallActivity as an incoming call. Other non-empty data messages
 * become a JSONObject and, when they carry a non-empty "action", go to a lazily built
 * PushNotificationHandler. onCreate fills the injected fields and must run before any handling,
 * and exceptions in each path are logged and swallowed.
 */
package com.talrador.baseapp.Repository.Services

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import logging.ErrorLogger
import app.api.ProfessionalApi
import app.notification.PushNotificationHandler
import app.booking.DispatchFunction
import app.chart.AppExecutors
import app.error.ErrorMessageParser
import dagger.android.AndroidInjection
import app.chart.ConnectionDetector
import app.api.typetokens.RideRepository
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import com.sinch.android.rtc.SinchPush
import javax.inject.Inject
import logging.LoggerFactory
import com.google.firebase.messaging.RemoteMessage
import session.SessionPreferences
import logging.ErrorLogger as ExceptionLogger
import androidx.core.content.ContextCompat
import org.json.JSONObject

class BYFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Tag passed to ExceptionLogger for every exception caught in this service.
     */
    val TAG = "BYFirebaseMessagingService"
    /**
     * Built on first use so the injected fields it takes are already set by onCreate; building it
     * at construction would read uninitialized lateinit properties and throw.
     */
    val actionHandler by lazy {
        PushNotificationHandler(
            applicationContext, sessionPref, analyticsTracker, networkLogger, appDb,
            notificationRepository, pushSettings, rideRepository,
        )
    }

    @Inject
    lateinit var analyticsTracker: AppExecutors

    @Inject
    lateinit var networkLogger: ProfessionalApi

    @Inject
    lateinit var appDb: AppDB

    @Inject
    lateinit var notificationRepository: ConnectionDetector

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var rideRepository: RideRepository

    @Inject
    lateinit var dispatchFunction: DispatchFunction

    @Inject
    lateinit var pushSettings: ErrorMessageParser


    override fun onCreate() {
        super.onCreate()
        // Sets every @Inject field; all message and token handling below reads these lateinit
        // fields.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            LoggerFactory.getLogger(TAG)
            ErrorLogger.flush()


            // Sinch call payloads are stored and routed to the call screen.
            if (SinchPush.isSinchPushPayload(remoteMessage.getData())) {
                if (remoteMessage.getData().isNotEmpty()) {
                    // When the editor is null, the payload is not stored but the call is still
                    // handled.
                    val editor: SharedPreferences.Editor? = sessionPref.editor
                    val json = Gson()
                    // Convert the map to a JSON string
                    val jsonString = json.toJson(remoteMessage.getData())
                    editor?.let {
                        // Replaces any payload stored earlier under pushDataKey; apply writes
                        // asynchronously.
                        it.putString(sessionPref.pushDataKey, jsonString)
                        it.apply()
                    }

                    handleSinchPush(remoteMessage)
                }
            } else {
                // Messages without data, such as notification-only ones, are ignored.
                if (remoteMessage.getData().isNotEmpty()) {
                    handleDataMessage(remoteMessage)
                }
            }
        } catch (e: Exception) {
            // Catching everything keeps a malformed payload from crashing the service.
            ExceptionLogger.logException(TAG, e)
        }
    }
    override fun onNewToken(token: String) {
        LoggerFactory.getLogger(TAG)

        ErrorLogger.flush()

        // The token is only stored locally here; nothing is sent from this method.
        sessionPref.saveFcmToken(token)

    }

    /**
     * Copies each entry into a JSONObject as strings and returns null only if building it throws,
     * after logging.
     */
    fun parseDataToJson(data: MutableMap<String, String>): JSONObject? {
        try {
            val json = JSONObject()
            data.forEach {
                if ((it.value != null) && (it.key != null)) json.put(it.key.toString(), it.value.toString())
            }
            return json
        } catch (e: Exception) {
            ExceptionLogger.logException(TAG, e)
        }
        return null
    }

    fun handleSinchPush(remoteMessage: RemoteMessage) {
        try {
            // Without READ_PHONE_STATE the call is dropped silently, though onMessageReceived has
            // already stored the payload.
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            var sinchPushPayload: String? = null
            var callerId = ""
            var callerName = ""
            var callerNumber = ""
            var callerImage = ""
            var rideId = ""
            var params: JSONObject? = null
            // The call payload lives only under the "sinch" key; without it, handling stops.
            if (remoteMessage.getData().containsKey("sinch")) {
                sinchPushPayload = remoteMessage.getData().getOrDefault("sinch", null)
            } else {
                return
            }
            if (sinchPushPayload != null) {
                // The JSONObject constructor throws on malformed JSON, which the catch below logs.
                params = getJsonObjectFromKeys("public_headers", "", JSONObject(sinchPushPayload))
            } else {
                return
            }
            // An empty header object carries no caller data, so no call screen opens.
            if (params.length() > 0) {
                callerId = getStringFromKeys("userId", "", params)
                callerName = getStringFromKeys("userName", "", params)
                callerNumber = getStringFromKeys("userPhoneNumber", "", params)
                callerImage = getStringFromKeys("userImage", "", params)
                rideId = getStringFromKeys("rideId", "", params)

                // Only calls for the ride held in the session open the screen; e.g. rideId "42"
                // while the current ride is "41" is ignored.
                if (rideId == sessionPref.getCurrentRideId()) {
                    val intent = Intent(this, SinchCallActivity::class.java)
                    // Needed because this starts an activity from a Service context, not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("userId", callerId)
                    intent.putExtra("userName", callerName)
                    intent.putExtra("userImage", callerImage)
                    intent.putExtra("callingNumber", callerNumber)
                    intent.putExtra("rideId", rideId)
                    // Tells the call screen it is answering rather than placing a call.
                    intent.putExtra("isInComingCall", true)
                    startActivity(intent)
                }
            }

        } catch (e: Exception) {
            ExceptionLogger.logException(TAG, e)
        }
    }


    fun handleDataMessage(remoteMessage: RemoteMessage) {
        try {
            LoggerFactory.getLogger("FCM_RESPONSE_CHECK")

            ErrorLogger.flush()

            // The conversion lets getStringFromKeys read the fields.
            val jsonData = parseDataToJson(remoteMessage.getData())

            if (jsonData != null) {
                val action = getStringFromKeys("action", "", jsonData)
                // Messages without an action never reach the handler.
                if(action.isEmpty()) return
                // The first access here creates the lazy handler.
                actionHandler.onMessageReceived(jsonData)
            }

        } catch (e: Exception) {
            ExceptionLogger.logException(TAG, e)
        }
    }
}
