/*
 * Detects a flat audio level on one stream, chosen by the handler as inbound or local source
 * audio. Each stats report gives one audioLevel sample, and only samples with a newer timestamp
 * than the last accepted one enter a buffer. The buffer is sized by getBufferSize for a 20-second
 * span at the reporting interval. Once the buffer is full, a standard deviation below 0.005
 * triggers the warning, and any larger spread recovers it if it was triggered.
 */
package com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant

import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.internal.StatsBuffer
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.timestampMs
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener
import com.sinch.android.rtc.internal.client.callquality.warning.CallQualityWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.AudioLevelStreamHandler
import org.webrtc.RTCStatsReport

internal class ConstantAudioLevelWarningController(
    listener: CallQualityWarningEventListener,
    intervalInMs: Long,
    private val handler: AudioLevelStreamHandler
) : CallQualityWarningController(listener), RawRTCStatsListener {
    private val recentAudioLevelValues = StatsBuffer(getBufferSize(AUDIO_STATS_COVERED_TIME_SPAN_MS, intervalInMs) )
    /**
     * Starts at 0, so the first sample with a positive timestamp is accepted. Repeated or older
     * reports are dropped, so one sample is never counted twice.
     */
    private var lastSampleTimestampMs = 0L

    private fun handleAudioLevelBufferUpdate(audioLevel: Double) {
        recentAudioLevelValues.add(audioLevel)
        // No decision is made until the buffer reports full, so nothing is emitted early in the
        // call.
        if (recentAudioLevelValues.isFull) {
            // For example, levels of 0.1, 0.101 and 0.1 have a spread far below 0.005 and trigger,
            // while speech moving between 0.0 and 0.3 does not.
            if (recentAudioLevelValues.standardDeviation < MIN_SD_WARNING_THRESHOLD) {
                if (!isInTriggeredState()) {
                    emitWarning(handler.createWarningEvent(CallQualityWarningEventType.Trigger))
                }
            } else if (isInTriggeredState()) {
                emitWarning(handler.createWarningEvent(CallQualityWarningEventType.Recover))
            }
        }
    }

    override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // A report without the handler's stats or without an audioLevel value is skipped entirely.
        val statsForAudioLevel = handler.getAudioLevelStats(report) ?: return
        val audioLevel = statsForAudioLevel.getDoubleStatValue(AUDIO_LEVEL_STAT_NAME) ?: return
        val statsSampleTimestampMs = statsForAudioLevel.timestampMs
        if (statsSampleTimestampMs > lastSampleTimestampMs) {
            lastSampleTimestampMs = statsSampleTimestampMs
            handleAudioLevelBufferUpdate(audioLevel)
        }
    }

    companion object {
        private const val AUDIO_LEVEL_STAT_NAME = "audioLevel"
        internal const val AUDIO_STATS_COVERED_TIME_SPAN_MS = 20000.0 // 20 seconds
        internal const val MIN_SD_WARNING_THRESHOLD = 0.005
    }
}
