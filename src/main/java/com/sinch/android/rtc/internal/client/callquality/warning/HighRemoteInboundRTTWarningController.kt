package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighRemoteInboundRttWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.getRemoteInboundStats
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener

import org.webrtc.RTCStatsReport

/**
 * Controller responsible for emitting warning about high remote inbound RTT.
 *
 * Warning trigger method:
 * - listens to onNewRTCStatsAvailable events
 * - extracts from these events a value interpreted as remote inbound RTT in ms
 * - when the value is above [RTT_THRESHOLD_MS] the warning event is emitted (event Trigger)
 * - the recover event is emitted when the value is not above [RTT_THRESHOLD_MS] while triggered
 * */
class HighRemoteInboundRTTWarningController(
    listener: CallQualityWarningEventListener,
    val mediaStreamType: MediaStreamType
) : CallQualityWarningController(listener), RawRTCStatsListener  {

    /**
     * Unlike the buffered controllers, RTT is judged per report with no smoothing, so a single
     * sample is enough to trigger or recover.
     */
    override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // Extract Remote Inbound stats
        val remoteInboundStats = report.getRemoteInboundStats(mediaStreamType)

        // Read RTT from remote inbound stats - if missing discard event
        val roundTripTime = remoteInboundStats?.
            getDoubleStatValue("roundTripTime")
            // Convert to [ms]
            ?.times(1000) ?: return

        val callQualityWarningEvent = when {
            // Trigger when rtt is above threshold and we are not yet in the triggered state
            roundTripTime > RTT_THRESHOLD_MS && !isInTriggeredState -> {
                HighRemoteInboundRttWarningEvent(mediaStreamType, CallQualityWarningEventType.Trigger)
            }
            // Recover when rtt is not above threshold while in the triggered state
            roundTripTime <= RTT_THRESHOLD_MS && isInTriggeredState -> {
                HighRemoteInboundRttWarningEvent(mediaStreamType, CallQualityWarningEventType.Recover)
            }
            // If no de-trigger or trigger scenario was meet then we just complete the handler.
            else -> {
                return
            }
        }

        emitWarning(callQualityWarningEvent)
    }

    companion object {
        const val RTT_THRESHOLD_MS = 300.0
    }
}
