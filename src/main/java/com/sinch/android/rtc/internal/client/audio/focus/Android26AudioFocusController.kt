/*
 * Requests and releases audio focus for voice calls through the AudioFocusRequest API. Each
 * request is built from the injected builders with voice-communication usage and speech content,
 * and carries a shared logging listener. It is stored so that abandonAudioFocus can hand the same
 * object back to the AudioManager.
 */
package com.sinch.android.rtc.internal.client.audio.focus

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * Audio focus controller implementation for devices running Oreo and above
 */
class Android26AudioFocusController(
    private val audioManager: AudioManager,
    private val audioFocusRequestBuilder: AudioFocusRequest.Builder,
    private val audioAttributesBuilder: AudioAttributes.Builder
) : AudioFocusController {

    private val listener: LoggingAudioFocusChangeListener = LoggingAudioFocusChangeListener()
    /**
     * Holds the last request built. It is null when none is outstanding, so a second abandon does
     * nothing.
     */
    private var ongoingRequest: AudioFocusRequest? = null

    override fun abandonAudioFocus() {
        ongoingRequest?.let { request ->
            audioManager.abandonAudioFocusRequest(request)
            ongoingRequest = null
        }
    }

    override fun requestAudioFocus() {
        val request = audioFocusRequestBuilder
            .setAudioAttributes(
                audioAttributesBuilder
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener(listener)
            .build()
        // Stored before asking the OS, so the request is kept for abandoning even when focus is
        // not granted. A second request replaces the first.
        ongoingRequest = request
        val focusRequest = audioManager.requestAudioFocus(request)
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
