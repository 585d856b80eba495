package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.internal.StatsBuffer
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener

/**
 * Base for controllers that smooth a per-sample metric through a StatsBuffer, so one spike neither
 * triggers nor recovers a warning; subclasses only extract the value and build the event.
 */
abstract class BufferedMediaStreamCallQualityWarningController(
    listener: CallQualityWarningEventListener,
    val mediaStreamType: MediaStreamType,
    bufferSize: Int,
    samplesCountForWarning: Int,
    threshold: Double
) : CallQualityWarningController(listener), RawRTCStatsListener  {
    internal val recentValues = StatsBuffer<Double>(bufferSize, samplesCountForWarning, threshold)

    /**
     * Starts at 0, so the first sample with any positive timestamp is accepted.
     */
    var lastSampleTimestampMs: Long = 0L
        private set

    abstract fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent

    fun onNewMonitoredValue(value: Double, sampleTimestampMs: Long) {
        // Discard samples that are not newer than the last one
        if (sampleTimestampMs <= lastSampleTimestampMs) {
            return
        }

        // Updated before buffering so a repeated report with the same timestamp is never counted
        // twice.
        lastSampleTimestampMs = sampleTimestampMs

        recentValues.add(value)

        val isAboveThreshold = recentValues.isAboveThreshold()

        // Trigger when the buffered values are above threshold and we are not yet in the triggered state
        if (isAboveThreshold && !isInTriggeredState) {
            emitWarning(createWarningEvent(CallQualityWarningEventType.Trigger))
        }
        // Recover when the buffered values are no longer above threshold while in the triggered state
        else if (!isAboveThreshold && isInTriggeredState) {
            emitWarning(createWarningEvent(CallQualityWarningEventType.Recover))
        }
    }

    companion object {
        const val DEFAULT_BUFFER_SIZE = 4
        const val DEFAULT_SAMPLES_COUNT_FOR_WARNING = 3
    }
}
