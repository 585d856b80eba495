/*
 * Detects complete silence on one audio stream, chosen by the handler. Each stats report gives one
 * audioLevel sample, and only samples with a newer timestamp enter a buffer sized by getBufferSize
 * for a 2-second span at the reporting interval. Once the buffer is full, every buffered value
 * being zero triggers the warning, and any non-zero value recovers it if it was triggered.
 */
package com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero

import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.internal.StatsBuffer
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.timestampMs
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener
import com.sinch.android.rtc.internal.client.callquality.warning.CallQualityWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.AudioLevelStreamHandler
import org.webrtc.RTCStatsReport

internal class ZeroAudioLevelWarningController(
    listener: CallQualityWarningEventListener,
    intervalInMs: Long,
    private val handler: AudioLevelStreamHandler
) : CallQualityWarningController(listener), RawRTCStatsListener {
    private val recentAudioLevelValues = StatsBuffer(getBufferSize(AUDIO_STATS_COVERED_TIME_SPAN_MS, intervalInMs))
    /**
     * Starts at 0, and reports whose timestamp does not advance are dropped, so one sample is
     * never added twice.
     */
    private var lastSampleTimestampMs = 0L

    private fun handleAudioLevelBufferUpdate(audioLevel: Double) {
        recentAudioLevelValues.add(audioLevel)
        if (recentAudioLevelValues.isFull) {
            // A single non-zero sample is enough to block the trigger, or to recover if the
            // warning was already triggered.
            if (recentAudioLevelValues.allValuesZero) {
                if (!isInTriggeredState()) {
                    emitWarning(handler.createWarningEvent(CallQualityWarningEventType.Trigger))
                }
            } else if (isInTriggeredState()) {
                emitWarning(handler.createWarningEvent(CallQualityWarningEventType.Recover))
            }
        }
    }

    override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // A report without the handler's stats or without an audioLevel value is skipped, with no
        // change to the buffer.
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
        /**
         * This is far shorter than the 20-second span of the constant-level check, so silence is
         * reported sooner.
         */
        internal const val AUDIO_STATS_COVERED_TIME_SPAN_MS = 2000.0 // 2 seconds
    }
}
