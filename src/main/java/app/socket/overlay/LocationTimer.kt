/*
 * A repeating timer that emits the device's latest position and motion readings over the
 * professional socket while the session is online and a location is known. With Long.MAX_VALUE as
 * its total length it effectively never finishes on its own. It ticks every 3 s for kind 1 and
 * every 15 s for any other kind. Kind 0 also sends device details whenever a location exists and
 * then calls onLocationTimerTick. Other kinds call updateLocation first and repost the foreground
 * notification instead. If the socket is not connected after an emit, the tick calls
 * sendLiveLocationUpdate and startLocationTimer.
 */
package app.socket.overlay

import timber.log.Timber

import logging.ErrorLogger
import app.context.LocationState
import android.os.CountDownTimer
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import org.json.JSONObject

class LocationTimer(
    val service: SocketService,
    val kind: Int,
) : CountDownTimer(
        Long.MAX_VALUE,
        if (kind == 1) 3000L else 15000L,
    ) {
    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                try {
                    // A null location skips the whole body of the tick, including
                    // sendDeviceDetails.
                    val loc = service.currentLocation
                    if (loc != null) {
                        if (service.sessionPref.isOnline()) {
                            val payload = JSONObject()
                            payload.put("lat", loc.latitude)
                            payload.put("lng", loc.longitude)
                            payload.put("currentBearing", LocationState.lastBearing)
                            payload.put("speed", LocationState.lastSpeed)
                            payload.put("verticalAccuracy", LocationState.lastVerticalAccuracy)
                            payload.put("horizontalAccuracy", LocationState.lastHorizontalAccuracy)
                            payload.put("altitude", LocationState.lastAltitude)
                            // professionalId is added only when the user map holds that key, and
                            // clientId only when the customer id is non-empty, so a payload may go
                            // out without either.
                            service.sessionPref.getUserMap()[service.sessionPref.professionalIdKey]?.let { payload.put("professionalId", it) }
                            payload.put("onlineStatus", true)
                            val customerId = service.sessionPref.getCustomerId()
                            if (customerId.isNotEmpty()) payload.put("clientId", customerId)
                            service.professionalSocketManager.emitLiveLocation(payload)
                            // connected() != true treats a null socket the same as a disconnected
                            // one.
                            if (service.professionalSocketManager.socket?.connected() != true) {
                                service.sendLiveLocationUpdate()
                                service.startLocationTimer()
                            }
                        }
                        service.sendDeviceDetails()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(service.tag, e)
                }
                // This call sits outside the try, so it runs on every kind 0 tick, even with no
                // location or after a caught exception.
                service.onLocationTimerTick()
            }
            else -> {
                // updateLocation sits outside the try, so an exception from it is not logged here
                // and propagates out of onTick.
                service.updateLocation()
                try {
                    val loc = service.currentLocation
                    if (loc != null) {
                        if (service.sessionPref.isOnline()) {
                            val payload = JSONObject()
                            payload.put("lat", loc.latitude)
                            payload.put("lng", loc.longitude)
                            payload.put("currentBearing", LocationState.lastBearing)
                            payload.put("speed", LocationState.lastSpeed)
                            payload.put("verticalAccuracy", LocationState.lastVerticalAccuracy)
                            payload.put("horizontalAccuracy", LocationState.lastHorizontalAccuracy)
                            payload.put("altitude", LocationState.lastAltitude)
                            service.sessionPref.getUserMap()[service.sessionPref.professionalIdKey]?.let { payload.put("professionalId", it) }
                            payload.put("onlineStatus", true)
                            val customerId = service.sessionPref.getCustomerId()
                            if (customerId.isNotEmpty()) payload.put("clientId", customerId)
                            service.professionalSocketManager.emitLiveLocation(payload)
                            if (service.professionalSocketManager.socket?.connected() != true) {
                                service.sendLiveLocationUpdate()
                                service.startLocationTimer()
                            }
                        }
                        // The notification is reposted under the fixed id 12345678, which replaces
                        // the earlier one instead of adding another, and the call is skipped when
                        // notificationManager is null.
                        service.notificationManager?.notify(12345678, service.buildServiceNotification())
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(service.tag, e)
                }
            }
        }
    }

    /**
     * This is reached only after Long.MAX_VALUE ms and not at all once cancel() is called; both
     * kinds just set a Timber tag.
     */
    override fun onFinish() {
        when (kind) {
            0 -> {
                Timber.tag(service.tag)
            }
            else -> {
                Timber.tag(service.tag)
            }
        }
    }

}
