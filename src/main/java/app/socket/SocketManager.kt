/*
 * Manages one socket.io client connection, held in a companion field that every SocketManager
 * instance shares. start gets a device id through AlertDialogHelper when the session has none, and
 * both paths reach createSocket, which configures OkHttp and the socket options. connect attaches
 * the connect, disconnect and error listeners and opens the socket. session and callBack are
 * lateinit, so they must be assigned before start or any event. Each public method catches its
 * exceptions and passes them to ErrorLogger.
 */
package app.socket

import org.greenrobot.eventbus.EventBus

import app.socket.DocumentActionCallback
import logging.ErrorLogger
import android.content.Context
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import io.socket.client.IO
import io.socket.client.Socket
import session.SessionPreferences
import dialogs.AlertDialogHelper
import okhttp3.OkHttpClient
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class SocketManager(val context: Context) {

    val tag = SocketManager::class.java.simpleName
    companion object {
         var socket: Socket? = null
    }

    /**
     * refreshListeners removes handlers by the current value, so a handler bound under an earlier
     * name stays attached.
     */
    var eventName = "notification"
    lateinit var session: SessionPreferences
    lateinit var callBack: DocumentActionCallback

    /**
     * Each listener is built once per manager so that off(event, listener) matches the exact
     * instance registered earlier. A fresh instance would not be removed.
     */
    private val connectListener = SocketEventListener(this, 0)
    private val disconnectListener = SocketEventListener(this, 1)
    private val connectErrorListener = SocketEventListener(this, 2)
    private val messageListener = SocketEventListener(this, 3)
    private val walletListener: SocketEventListener = SocketEventListener(this, 4)

    /**
     * Removing before adding keeps one registration per event however often this runs. It runs on
     * every connect event and when connect finds the socket already open.
     */
    fun refreshListeners() {
        //Remove the event listeners before adding them again
       socket?.off(eventName, messageListener)
       socket?.off("WALLETTRANSACTIONUPDATE", walletListener)
       socket?.off("connect_error", connectErrorListener)
        // Adding all Required listeners
       socket?.on(eventName, messageListener)
        socket?.on("WALLETTRANSACTIONUPDATE", walletListener)
        socket?.on("connect_error", connectErrorListener)
    }

     fun connect() {
        try {
            if (socket != null) {
                //Check if socket is open or close
                socket?.let {
                    // In the else branch, off() with no arguments drops every handler, including
                    // the message handlers. Those return through refreshListeners when the connect
                    // listener fires.
                    if (it.connected()) {
                        //Refresh all listeners
                        refreshListeners()
                    } else {
                        //Remove all connect disconnect listeners Before adding any listeners
                        it.off()
                        // Adding all Required listeners
                        it.off("connect", connectListener)
                        it.off("disconnect", disconnectListener)
                        it.off("connect_error", connectErrorListener)
                        it.on("connect", connectListener)
                        it.on("disconnect", disconnectListener)
                        it.on("connect_error", connectErrorListener)

                        //Open Socket connection
                        it.connect()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

     /**
      * Wraps the status in a RideNotificationModel with a fixed event name and posts it on the
      * default EventBus.
      */
     fun postConnectionStatus(status: Boolean) {
        try {
            val rideNotificationModel = RideNotificationModel()
            rideNotificationModel.eventName = "NOTIFICATION_SOCKET_CONNECT_DISCONNECT_EVENT"
            rideNotificationModel.SetSocketConnectDisConnectStatus(status)
            EventBus.getDefault().post(rideNotificationModel)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

     /**
      * Clearing the shared field makes later connect calls do nothing until createSocket builds a
      * new socket.
      */
     fun disconnect() {
        try {
            // The socket is closed and dropped whether open or still connecting or retrying, so it
            // does not connect later.
            if (socket != null) {
                socket?.let { it.disconnect() }
                socket = null
            } else {
                refreshListeners()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

     fun createSocket() {
        try {
            // The case-insensitive TreeMap makes header keys match regardless of case.
            val httpheader: MutableMap<String, List<String>?> =
                TreeMap(String.CASE_INSENSITIVE_ORDER)
            val list: MutableList<String> = mutableListOf("https://socket.service.example")
            httpheader["referer"] = LinkedList(list)

            val builder = OkHttpClient.Builder()
            // Connect times out after 20 seconds, and reads and writes after one minute. These are
            // set as IO defaults, so they apply to sockets created after this point.
            builder.connectTimeout(20L, TimeUnit.SECONDS)
            builder.readTimeout(1, TimeUnit.MINUTES)
            builder.writeTimeout(1, TimeUnit.MINUTES)
            val okHttpClient = builder.build()
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
            IO.setDefaultOkHttpCallFactory(okHttpClient)

            val options: IO.Options = IO.Options()
            // Reconnection is retried without limit (the library's own default); 5000 is the delay
            // between attempts in milliseconds.
            options.reconnectionAttempts = Int.MAX_VALUE
            options.reconnectionDelay = 5000
            options.reconnection = true
            // forceNew gives each call a new manager instead of a cached one for the same URL, so
            // the new query and headers take effect.
            options.forceNew = true
            options.extraHeaders = httpheader
            // The token and device id are read once here, so new values only apply after
            // createSocket runs again.
            options.query =
                "accessToken=${session.accessToken()}&deviceId=${session.deviceId()}"
            // Use the polling transport when it is enabled in the preferences
            val remoteConfigPrefs = session.preferences
            // If the preferences are null or the key is absent, the websocket transport is used.
            if (remoteConfigPrefs != null && remoteConfigPrefs.getBoolean(session.forcePollingKey, false)) {
                options.transports = arrayOf("polling")
            } else {
                options.transports = arrayOf("websocket")
            }
            // The path is appended directly to the base, so a backend.url value without a trailing
            // slash runs into "notification".
            socket = IO.socket(System.getProperty("backend.url", "https://socket.service.example/") + "notification", options)


        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }


     /**
      * Both fetchDeviceId callbacks, kind 0 for success and kind 1 for failure, call createSocket,
      * so a socket is built even if the device id request fails.
      */
     fun start() {
        try {
            val token = session.accessToken()

            // If no device id is defined then request it again
            if (session.deviceId().isEmpty()) {
                //Request the device id
                AlertDialogHelper(context, 0).fetchDeviceId(
                    SessionTokenCallback(this, 0),
                    SessionTokenCallback(this, 1)
                )
            } else {
                //If the device id is defined then create Socket
                createSocket()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }



}
