/*
 * Manages a Socket.IO connection used to send live location updates and heatmap requests.
 * startSocket reads the access token and device id from session; when the id is empty it hands off
 * to a dialog helper, and otherwise createSocket builds the socket with the auth query, OkHttp
 * timeouts and a transport chosen by a session flag. connectSocket attaches the connect,
 * disconnect and error listeners and connects. The emit methods send only while the socket is
 * connected and otherwise try to reconnect. Every socket call goes through socket?, so until
 * createSocket succeeds, connecting and emitting do nothing.
 */
package app.socket

import android.content.Context
import android.content.SharedPreferences
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import dialogs.AlertDialogHelper
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import io.socket.client.IO
import io.socket.client.Socket
import timber.log.Timber
import logging.LoggerFactory
import okhttp3.OkHttpClient
import org.json.JSONObject
import session.SessionPreferences
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Owns one Socket at a time. It is built by createSocket, connected through
 * connectSocket, and dropped by disconnectSocket, which sets the field back to null.
 */
class SocketManager2(val context: Context) {

    var socket: Socket? = null
    lateinit var callBack: DocumentActionCallback
    /**
     * session must be set before startSocket or createSocket runs. Otherwise the lateinit access
     * throws, and the error is only caught and logged.
     */
    lateinit var session: SessionPreferences
    var connectionPending = false

    /**
     * startSocket fills these two fields, and createSocket copies them into the connection query.
     */
    var accessToken = ""
    var deviceId = ""

    val tag: String = SocketManager2::class.java.simpleName

    /**
     * Each listener is bound to this manager with its own index, and the same instances are reused
     * every time listeners are registered.
     */
    val connectListener = LocationSocketListener(this, 0)
    val disconnectListener = LocationSocketListener(this, 1)
    val errorListener = LocationSocketListener(this, 2)
    val liveLocationListener = LocationSocketListener(this, 3)
    val heatmapListener = LocationSocketListener(this, 4)

    /**
     * This is called from connectSocket only when the socket is already connected.
     */
    fun registerListeners() {
        socket?.on("updateLiveLocation", liveLocationListener)

        socket?.on("getHeatmapDataByLocation", heatmapListener)

        socket?.on("connect_error", errorListener)
    }

    fun connectSocket() {
        try {
            if (socket != null && socket!!.connected()) {
                registerListeners()
                return
            }
            // off() drops every handler, including the location and heatmap ones, before the
            // connection listeners are attached again. The location and heatmap handlers come back
            // only through a later registerListeners call.
            socket?.off()

            socket?.on("connect", connectListener)
            socket?.on("disconnect", disconnectListener)
            socket?.on("connect_error", errorListener)

            socket?.let {
                // When socket is null, because createSocket has not run or has failed, nothing
                // connects.
                it.connect()
            }
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    fun disconnectSocket() {
        try {
            // A socket still connecting or retrying is closed too, so it does not connect later.
            if (socket != null) {
                socket?.let {
                    it.disconnect()
                }
                // After this, connectSocket and the emit methods do nothing until createSocket
                // builds a new socket.
                socket = null
            }
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    fun createSocket() {
        try {
            // The header map ignores the case of header names.
            val headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)

            headers["referer"] = LinkedList(listOf("https://realtime.example"))

            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(20, TimeUnit.SECONDS)
            httpClient.readTimeout(1, TimeUnit.MINUTES)
            httpClient.writeTimeout(1, TimeUnit.MINUTES)

            val client = httpClient.build()

            // These are static defaults on IO, so they apply to every socket built in the process
            // after this call.
            IO.setDefaultOkHttpCallFactory(client)
            IO.setDefaultOkHttpWebSocketFactory(client)

            val options = IO.Options()
            // With no attempt limit and a 5000 ms delay, reconnection is retried every 5 s.
            options.reconnectionAttempts = Int.MAX_VALUE
            options.reconnectionDelay = 5000L

            options.reconnection = true
            // forceNew makes each call build a new Manager instead of reusing a cached one for the
            // same URL.
            options.forceNew = true

            options.extraHeaders = headers

            // The token is read only when the socket is built, so a changed accessToken needs a
            // new socket.
            options.query = "accessToken=$accessToken&deviceId=$deviceId"

            val preferences: SharedPreferences? = session.preferences
            // The socket uses polling only when the flag is true; a false flag or null preferences
            // selects websocket.
            if (preferences != null && preferences.getBoolean(session.pollingKey, false)) {
                options.transports = arrayOf("polling")
            } else {
                options.transports = arrayOf("websocket")
            }

            // The professional namespace is appended to the backend.url system property, or to the
            // default URL, which ends in a slash.
            socket = IO.socket(System.getProperty("backend.url", "https://realtime.example/") + "professional", options)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    fun startSocket() {
        try {
            accessToken = session.getAccessToken()
            deviceId = session.getDeviceId()

            // With no device id, no socket is built here, and fetchDeviceId is given two
            // LocationTokenCallback instances with indices 0 and 1.
            if (deviceId.isEmpty()) {
                val alertDialogHelper = AlertDialogHelper(context, 0)
                alertDialogHelper.fetchDeviceId(LocationTokenCallback(this, 0), LocationTokenCallback(this, 1))
                return
            }
            createSocket()
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    fun sendConnectionStatus(connected: Boolean) {
        try {
            val model = RideNotificationModel()
            model.eventName = "SOCKET_CONNECT_DISCONNECT_EVENT"
            model.SetSocketConnectDisConnectStatus(connected)
            // The status goes out on the default EventBus to whoever subscribes to
            // RideNotificationModel.
            EventBus.getDefault().post(model)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    fun emitLiveLocation(json: JSONObject) {
        try {
            // When the socket is not connected, this payload is not queued or resent, and only a
            // reconnect is attempted.
            if (socket != null && socket!!.connected()) {
                socket?.emit("updateLiveLocation", json)

                LoggerFactory.getLogger(tag)
                json.toString()
                Timber.tag(tag)

                LoggerFactory.getLogger("LOCATION_LIVE_SOC_SUC")
                json.toString()
                Timber.tag(tag)
            } else {
                LoggerFactory.getLogger(tag)
                Timber.tag(tag)

                connectSocket()

                LoggerFactory.getLogger("LOCATION_LIVE_SOC_ERR")
                json.toString()
                Timber.tag(tag)
            }

            // This check reads SocketManager.socket, not this instance's socket. After every emit
            // attempt it posts NOTIFICATION_SOCKET_DISCONNECT when that socket is null or not
            // connected.
            if (SocketManager.socket == null || !SocketManager.socket!!.connected()) {
                val socketDisconnect = SendMessageEvent()
                socketDisconnect.setEventName("NOTIFICATION_SOCKET_DISCONNECT")
                EventBus.getDefault().post(socketDisconnect)
            }
        } catch (e: Exception) {
            LoggerFactory.getLogger("LOCATION_LIVE_SOC_EXP")
            e.toString()
            Timber.tag(tag)
            ErrorLogger.log(tag, e)
        }
    }

    fun emitHeatmapRequest(json: JSONObject) {
        try {
            if (socket != null && socket!!.connected()) {
                socket?.emit("getHeatmapDataByLocation", json)
                LoggerFactory.getLogger(tag)
                json.toString()
                Timber.tag(tag)
            } else {
                LoggerFactory.getLogger(tag)
                Timber.tag(tag)
                connectSocket()
            }

            // This is the same check as in emitLiveLocation, made on SocketManager.socket after a
            // heatmap request.
            if (SocketManager.socket == null || !SocketManager.socket!!.connected()) {
                val socketDisconnect = SendMessageEvent()
                socketDisconnect.setEventName("NOTIFICATION_SOCKET_DISCONNECT")
                EventBus.getDefault().post(socketDisconnect)
            }
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    /**
     * Routes by exact event name; any other name is ignored without any message.
     */
    fun dispatchEvent(eventName: String, json: JSONObject) {
        try {
            if (eventName == "updateLiveLocation") {
                emitLiveLocation(json)
            } else if (eventName == "getHeatmapDataByLocation") {
                emitHeatmapRequest(json)
            }
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }
}
