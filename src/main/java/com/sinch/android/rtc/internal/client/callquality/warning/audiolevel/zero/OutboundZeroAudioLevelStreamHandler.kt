/*
 * Adapts the zero-level controller to the locally captured audio. It reads stats from the report's
 * media-source audio entry and wraps each trigger or recover type in
 * ZeroOutboundAudioLevelWarningEvent for the listener.
 */
package com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.ZeroOutboundAudioLevelWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getMediaSourceStats
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.AudioLevelStreamHandler
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

internal class OutboundZeroAudioLevelStreamHandler : AudioLevelStreamHandler {
    override val streamDirection: String = "Outbound"

    override fun createWarningEvent(type: CallQualityWarningEventType): CallQualityWarningEvent {
        return ZeroOutboundAudioLevelWarningEvent(type)
    }

    override fun getAudioLevelStats(rtcStatsReport: RTCStatsReport): RTCStats? {
        // This returns null when the report has no audio media-source stats, and the controller
        // then skips that report.
        return rtcStatsReport.getMediaSourceStats(MediaStreamType.AUDIO)
    }
}
