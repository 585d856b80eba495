/*
 * Adapts the audio-level controllers to the received audio stream. It reads stats from the
 * report's inbound audio entry and wraps each trigger or recover type in
 * ConstantInboundAudioLevelWarningEvent.
 */
package com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.ConstantInboundAudioLevelWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getInboundStats
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.AudioLevelStreamHandler
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

internal class InboundConstantAudioLevelStreamHandler : AudioLevelStreamHandler {
    /**
     * This is the same label as the zero-level inbound handler; the two differ only in the event
     * class they build.
     */
    override val streamDirection: String = "Inbound"

    override fun createWarningEvent(type: CallQualityWarningEventType): CallQualityWarningEvent {
        return ConstantInboundAudioLevelWarningEvent(type)
    }

    override fun getAudioLevelStats(rtcStatsReport: RTCStatsReport): RTCStats? {
        // This returns null when the report has no inbound audio stats, and the controller then
        // ignores that report.
        return rtcStatsReport.getInboundStats(MediaStreamType.AUDIO)
    }
}
