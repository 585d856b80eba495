/*
 * Watches the device voice call volume and warns when it sits in the lowest quarter of its range.
 * When a call is established, start registers a content observer on system settings and checks the
 * volume at once. Each later settings change rechecks it, and the end of the call unregisters the
 * observer. Trigger and Recover alternate through the base class triggered flag, so repeated
 * checks at the same level emit nothing.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.provider.Settings

import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.LowOSOutputVolumeLevel
import com.sinch.android.rtc.internal.client.log.SinchLogger

class LowOSOutputVolumeLevelWarningController(
    val listener: CallQualityWarningEventListener,
    val handlerFactory: () -> Handler,
    private val context: Context
) : CallQualityWarningController(listener), CallListener {

    /**
     * The handler from handlerFactory, created once when the controller is built, decides which
     * thread onChange runs on.
     */
    internal val observer = object : ContentObserver(handlerFactory()) {
        override fun onChange(selfChange: Boolean) {
            checkVolumeLevel()
        }
    }

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun checkVolumeLevel() {
        val volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        // getStreamMinVolume exists only from API 28, so older versions assume a minimum of 1.
        val minVolumeLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL)
        } else {
            1
        }

        val maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // Example: volume 3 in a range of 1 to 15 gives 2 / 14, about 0.14, which is below 0.25
        // and triggers.
        val relativeVolumeLevel = (volumeLevel - minVolumeLevel) / (maxVolumeLevel - minVolumeLevel).toDouble()

        val callQualityWarningEvent = when {
            relativeVolumeLevel < VOLUME_LEVEL_THRESHOLD_FACTOR && !isInTriggeredState -> {
                LowOSOutputVolumeLevel(CallQualityWarningEventType.Trigger)
            }
            // If min and max are equal the ratio can be NaN. NaN compares false against the
            // threshold, so it never triggers and counts as recovered here.
            !(relativeVolumeLevel < VOLUME_LEVEL_THRESHOLD_FACTOR) && isInTriggeredState -> {
                LowOSOutputVolumeLevel(CallQualityWarningEventType.Recover)
            }
            else -> {
                return
            }
        }

        emitWarning(callQualityWarningEvent)
    }

    private fun stop() {
        try {
            // Failures are logged and swallowed, so ending a call never throws out of the
            // listener.
            context.contentResolver.unregisterContentObserver(observer)
        } catch (e: Exception) {
            SinchLogger.warn(
                TAG,
                "Exception (handled gracefully) while unregistering content resolver",
                e
            )
        }
    }

    override fun onCallAnswered(call: Call) {
        // not interested
    }

    override fun onCallEnded(call: Call) {
        stop()
    }

    override fun onCallEstablished(call: Call) {
        start()
    }

    override fun onCallProgressing(call: Call) {
        // not interested
    }

    fun start() {
        try {
            // Descendants are included, so a change to any Settings.System entry fires onChange,
            // not only volume changes.
            context.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                observer
            )
        } catch (e: Exception) {
            SinchLogger.warn(
                TAG,
                "Exception (handled gracefully) while registering content resolver",
                e
            )
        }

        // Call initial emission
        checkVolumeLevel()
    }

    companion object {
        const val VOLUME_LEVEL_THRESHOLD_FACTOR = 0.25
        const val TAG = "StreamVolumeController"
    }
}
