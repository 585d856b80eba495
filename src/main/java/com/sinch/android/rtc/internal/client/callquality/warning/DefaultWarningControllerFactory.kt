/*
 * Creates warning controllers for a call, using the stored Android Context only for the OS volume
 * controller. Each create method builds new objects every time it is called, so triggered state is
 * never shared between the results of separate calls. The stats-driven controllers are returned
 * together as a list of RawRTCStatsListener for the caller to feed with RTC stats reports. The
 * volume and ICE controllers are returned on their own.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.ConstantAudioLevelWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.InboundConstantAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.OutboundConstantAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.InboundZeroAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.OutboundZeroAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.ZeroAudioLevelWarningController

import java.util.concurrent.ScheduledExecutorService

class DefaultWarningControllerFactory(
    private val context: Context
) : WarningControllerFactory {

    override fun createIceConnectionWarningController(
        listener: CallQualityWarningEventListener,
        executorService: ScheduledExecutorService
    ): MissingMediaStreamWarningController {
        // The caller's executor is handed through unchanged, so that controller's scheduling runs
        // on whatever executor the caller owns.
        return MissingMediaStreamWarningController(listener, executorService)
    }

    override fun createLowOSOutputVolumeLevelWarningController(
        listener: CallQualityWarningEventListener
    ): LowOSOutputVolumeLevelWarningController {
        // The lambda yields a Handler on the main looper, so the volume controller's content
        // observer receives settings changes on the main thread.
        return LowOSOutputVolumeLevelWarningController(listener, { Handler(Looper.getMainLooper()) }, context)
    }

    override fun createRTCStatsListenersControllers(
        listener: CallQualityWarningEventListener,
        updateFrequencyMs: Long
    ): List<RawRTCStatsListener> {

        // Ten listeners, one per stream. The audio level controllers get an inbound and an
        // outbound handler and receive updateFrequencyMs. The jitter, RTT and packet loss
        // controllers get one instance for audio and one for video, and are not given the update
        // frequency.
        return listOf(
            ConstantAudioLevelWarningController(listener, updateFrequencyMs, InboundConstantAudioLevelStreamHandler()),
            ConstantAudioLevelWarningController(listener, updateFrequencyMs, OutboundConstantAudioLevelStreamHandler()),

            ZeroAudioLevelWarningController(listener, updateFrequencyMs, InboundZeroAudioLevelStreamHandler()),
            ZeroAudioLevelWarningController(listener, updateFrequencyMs, OutboundZeroAudioLevelStreamHandler()),

            HighInboundJitterWarningController(listener, MediaStreamType.AUDIO),
            HighInboundJitterWarningController(listener, MediaStreamType.VIDEO),

            HighRemoteInboundRTTWarningController(listener, MediaStreamType.AUDIO),
            HighRemoteInboundRTTWarningController(listener, MediaStreamType.VIDEO),

            HighInboundPacketLossController(listener, MediaStreamType.AUDIO),
            HighInboundPacketLossController(listener, MediaStreamType.VIDEO)
        )
    }

}
