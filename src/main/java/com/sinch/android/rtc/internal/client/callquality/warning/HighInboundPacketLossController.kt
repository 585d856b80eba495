/*
 * Turns inbound stats for one media stream into a packet loss fraction per report and feeds it to
 * the buffered base controller. The base compares the fraction with FRACTION_LOST_THRESHOLD and
 * emits Trigger or Recover events. Counters from the previous accepted report are kept, so each
 * fraction covers only packets reported since then.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighInboundPacketLossWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getInboundStats
import com.sinch.android.rtc.internal.client.callquality.getIntStatValue
import com.sinch.android.rtc.internal.client.callquality.getLongStatValue
import com.sinch.android.rtc.internal.client.callquality.timestampMs

import org.webrtc.RTCStatsReport

class HighInboundPacketLossController(
    listener: CallQualityWarningEventListener,
    mediaStreamType: MediaStreamType
) : BufferedMediaStreamCallQualityWarningController(
    listener,
    mediaStreamType,
    4,
    3,
    FRACTION_LOST_THRESHOLD
) {
    /**
     * Both counters start at zero, so the first accepted report yields the loss fraction
     * accumulated since the stream began.
     */
    private var lastReportedPacketsReceived: Long = 0

    private var lastReportedPacketsLost: Int = 0

    override fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent {
        return HighInboundPacketLossWarningEvent(mediaStreamType, eventType)
    }

    override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // Extract inbound stats
        val inboundStats = report.getInboundStats(mediaStreamType)

        val timestampMs = inboundStats?.timestampMs ?: return

        // Repeats the base stale-timestamp check before the counters are touched, so a stale
        // report cannot move them.
        if (lastSampleTimestampMs >= timestampMs) {
            return
        }

        val packetsLost = inboundStats.getIntStatValue("packetsLost") ?: return
        val packetsReceived = inboundStats.getLongStatValue("packetsReceived") ?: return

        val packetsReceivedDelta = (packetsReceived - lastReportedPacketsReceived).toDouble()

        // A report with no new received packets is skipped without updating the counters, which
        // also avoids dividing by zero.
        if (packetsReceivedDelta <= 0) {
            return
        }

        // Example: stored counters of 1000 received and 5 lost, followed by a report of 1200 and
        // 8, give 3 / 200 = 0.015.
        val fractionLost = (packetsLost - lastReportedPacketsLost) / packetsReceivedDelta

        lastReportedPacketsReceived = packetsReceived
        lastReportedPacketsLost = packetsLost

        onNewMonitoredValue(fractionLost, timestampMs)
    }

    companion object {
        const val FRACTION_LOST_THRESHOLD = 0.01
    }
}
