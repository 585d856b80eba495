/*
 * Requests and releases transient audio focus on the voice-call stream through the deprecated
 * listener-based AudioManager calls, and logs a warning when the OS refuses.
 */
package com.sinch.android.rtc.internal.client.audio.focus

import android.media.AudioManager

import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * Audio focus controller implementation for devices running below Oreo
 */
class PreAndroid26AudioFocusController(private val audioManager: AudioManager) :
    AudioFocusController {

    /**
     * The deprecated API identifies the focus holder by its listener, so this one instance must be
     * passed to both the request and the abandon call.
     */
    private val listener: LoggingAudioFocusChangeListener = LoggingAudioFocusChangeListener()

    @Suppress("Deprecation")
    override fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(listener)
    }

    @Suppress("Deprecation")
    override fun requestAudioFocus() {
        val focusRequest = audioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        if (focusRequest != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            SinchLogger.warn(
                TAG,
                "Audio focus was not granted by the OS"
            )
        }
    }

    companion object {
        const val TAG = "AudioFocusController"
    }
}
