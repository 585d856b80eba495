package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighInboundJitterWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.getInboundStats
import com.sinch.android.rtc.internal.client.callquality.timestampMs

import org.webrtc.RTCStatsReport

/**
 * Controller responsible for emitting warning about high inbound jitter.
 *
 * Warning trigger method:
 * - listens to onNewRTCStatsAvailable events
 * - extracts from these events a value interpreted as inbound jitter in ms
 * - stores the values in a buffer - when the buffered values are above [JITTER_THRESHOLD] the warning event is emitted (event Trigger)
 * - the recover event is emitted when the buffered values are no longer above [JITTER_THRESHOLD]
 * */
class HighInboundJitterWarningController(
                                         listener: CallQualityWarningEventListener,
                                         mediaStreamType: MediaStreamType)
    : BufferedMediaStreamCallQualityWarningController(
    listener,
    mediaStreamType,
    4,
    3,
    JITTER_THRESHOLD
) {
    /**
     * Called by the base class only when the trigger state changes.
     */
    override fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent {
        return HighInboundJitterWarningEvent(mediaStreamType, eventType)
    }

    /**
     * Reports without inbound stats or a jitter value are ignored and do not advance the sample
     * timestamp.
     */
    override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // Extract inbound stats
        val inboundStats = report.getInboundStats(mediaStreamType)

        // Read jitter from inbound stats
        val jitter = inboundStats?.getDoubleStatValue("jitter")
            // Convert to [ms]
            ?.times(1000)

        // WebRTC reports jitter in seconds, so 0.035 s becomes 35 ms, above the 30 ms threshold.
        if (jitter != null && inboundStats != null) {
            onNewMonitoredValue(jitter, inboundStats.timestampMs)
        }
    }

    companion object {
        const val JITTER_THRESHOLD = 30.0
    }
}
