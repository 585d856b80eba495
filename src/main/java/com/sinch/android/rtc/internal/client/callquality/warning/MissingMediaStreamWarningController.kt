/*
 * Watches the ICE connection state of one call and reports missing media through the base
 * controller's trigger and recover events. Call events switch it on and off: onCallEstablished
 * calls start and onCallEnded calls stop. Each ICE change stores the new state and, while active,
 * replaces any pending check with a freshly scheduled one. The check runs on the executor thread
 * and reads the same fields the callbacks write. It emits only when the result differs from the
 * current triggered state.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.MissingMediaStreamWarningEvent
import com.sinch.android.rtc.internal.client.callquality.IceConnectionStateChangeListener
import com.sinch.android.rtc.internal.client.log.SinchLogger
import org.webrtc.PeerConnection
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Raises a missing-media warning when ICE stays out of CONNECTED or COMPLETED for the emission
 * delay after the call is established, and recovers once ICE reaches either again.
 */
internal class MissingMediaStreamWarningController(
        listener: CallQualityWarningEventListener,
        private val executorService: ScheduledExecutorService) :
        CallQualityWarningController(listener), IceConnectionStateChangeListener, CallListener {
    /**
     * The one pending check; cancel(false) lets a check that is already running finish but drops
     * one still waiting.
     */
    private var stateCheckFuture: ScheduledFuture<*>? = null
    var isActive = false
        private set
    var currentIceState: PeerConnection.IceConnectionState? = null
        private set

    /**
     * For example, ICE is CHECKING at establish, so 2000 ms later this runs and triggers; when
     * CONNECTED arrives, the check runs at once and recovers. A repeated disconnected or connected
     * result returns here without emitting.
     */
    private fun performStateCheck() {
        val event =
                if (!isIceConnected() && !isInTriggeredState()) {
                    MissingMediaStreamWarningEvent(CallQualityWarningEventType.Trigger)
                } else if (isIceConnected() && isInTriggeredState()) {
                    MissingMediaStreamWarningEvent(CallQualityWarningEventType.Recover)
                } else {
                    return
                }
        emitWarning(event)
    }

    private fun isIceConnected() =
            currentIceState == PeerConnection.IceConnectionState.CONNECTED ||
                    currentIceState == PeerConnection.IceConnectionState.COMPLETED

    private fun scheduleStateCheck() {
        stateCheckFuture?.cancel(false)
        // CONNECTED or COMPLETED is checked at once so recovery is not held back; any other state,
        // including null, waits WARNING_EMISSION_DELAY_MS (2000 ms) before a trigger can fire.
        val delayMs =
                currentIceState.takeIf { isIceConnected() }?.let {
                    0L
                }
                        ?: WARNING_EMISSION_DELAY_MS
        // schedule can throw, for example RejectedExecutionException after the executor is shut
        // down; the failure is only logged, leaving no check pending.
        try {
            stateCheckFuture =
                    executorService.schedule(
                            Runnable { performStateCheck() }, delayMs, TimeUnit.MILLISECONDS)
        } catch (exception: Exception) {
            SinchLogger.warn(TAG, "Failed to schedule the ICE state check", exception)
        }
    }

    /**
     * Triggered state and currentIceState are kept, so a later start evaluates the last known ICE
     * state.
     */
    private fun stop() {
        isActive = false
        stateCheckFuture?.cancel(false)
    }

    override fun onCallAnswered(call: Call) {
        // Not used
    }

    override fun onCallEnded(call: Call) {
        stop()
    }

    override fun onCallEstablished(call: Call) {
        start()
    }

    override fun onCallProgressing(call: Call) {
        // Not used
    }

    /**
     * The state is stored even while inactive, so start can check it as soon as the call is
     * established.
     */
    override fun onIceConnectionStateChanged(newState: PeerConnection.IceConnectionState) {
        currentIceState = newState
        if (isActive) {
            scheduleStateCheck()
        }
    }

    fun start() {
        isActive = true
        scheduleStateCheck()
    }

    companion object {
        private const val TAG = "MissingMediaStreamWarningController"
        internal const val WARNING_EMISSION_DELAY_MS = 2000L
    }
}
