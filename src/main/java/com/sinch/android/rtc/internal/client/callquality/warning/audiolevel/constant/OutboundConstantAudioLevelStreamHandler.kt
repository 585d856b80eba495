/*
 * Adapts the audio-level controllers to the locally captured audio. It reads stats from the
 * report's media-source audio entry instead of a sent-stream entry, and wraps each trigger or
 * recover type in ConstantOutboundAudioLevelWarningEvent.
 */
package com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.ConstantOutboundAudioLevelWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getMediaSourceStats
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.AudioLevelStreamHandler
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

internal class OutboundConstantAudioLevelStreamHandler : AudioLevelStreamHandler {
    override val streamDirection: String = "Outbound"

    override fun createWarningEvent(type: CallQualityWarningEventType): CallQualityWarningEvent {
        return ConstantOutboundAudioLevelWarningEvent(type)
    }

    override fun getAudioLevelStats(rtcStatsReport: RTCStatsReport): RTCStats? {
        // This returns null when the report has no audio media-source stats, and the controller
        // then ignores that report.
        return rtcStatsReport.getMediaSourceStats(MediaStreamType.AUDIO)
    }
}
