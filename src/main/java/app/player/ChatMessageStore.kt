/*
 * start sets up a MediaRecorder on the microphone, records to a new cache file and, once recording
 * runs, posts true to state and starts a 100 ms timer task. The task stops itself when the
 * recorder is gone or recording has ended. cancelRecording goes through stopRecorder, which
 * cancels the timer, stops and releases the recorder and posts false.
 */
package app.player

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import logging.ErrorLogger
import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
 * Voice note recorder of the chat screens: records AAC into the app cache, keeps the file path for
 * the upload, and publishes whether it is recording (state) and the amplitude samples that draw
 * the waveform while recording.
 */
class ChatMessageStore(val context: Context) {

    val tag: String = ChatMessageStore::class.java.simpleName
    var mediaRecorder: MediaRecorder? = null
    var filePath: String? = null
    var isRecording = false
    var isPaused = false
    val state: MutableLiveData<Boolean> = MutableLiveData(false)
    val waveformSamples: MutableLiveData<Int> = MutableLiveData()
    private var waveformTimer: Timer? = null

    fun start() {
        try {
            // The millisecond stamp gives each note its own file name.
            val file = File(context.cacheDir, "voice_note_${System.currentTimeMillis()}.m4a")
            // API 31 and later use the context constructor; earlier versions only have the
            // no-argument one.
            val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
            // MediaRecorder needs this order (source, format, encoder, file, prepare, start); a
            // step out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            // The fields change only after start succeeds; if any step throws, the error is logged
            // and the previous state is left as it was.
            mediaRecorder = recorder
            filePath = file.absolutePath
            isRecording = true
            isPaused = false
            state.postValue(true)
            startWaveformUpdater()
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /** Samples the recorder's peak amplitude every 100 ms while recording and not paused. */
    fun startWaveformUpdater() {
        waveformTimer?.cancel()
        waveformTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    val recorder = mediaRecorder
                    if (recorder == null || !isRecording) {
                        cancel()
                        return
                    }
                    if (!isPaused) {
                        try {
                            // postValue is used because this runs on the Timer thread. Each value
                            // is the peak since the previous read, and samples posted before the
                            // main thread runs are merged into the latest one.
                            waveformSamples.postValue(recorder.maxAmplitude)
                        } catch (e: IllegalStateException) {
                            cancel()
                        }
                    }
                }
            }, 0, 100)
        }
    }

    /** Stops recording and keeps the file for sending. */
    private fun stopRecorder() {
        waveformTimer?.cancel()
        try {
            // stop throws if it is called right after start with no data recorded; the error is
            // logged and the recorder is still released.
            mediaRecorder?.stop()
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
        mediaRecorder?.release()
        mediaRecorder = null
        isRecording = false
        isPaused = false
        state.postValue(false)
    }

    /**
     * Stops recording and forgets the file path, so the next send is text again. The file itself
     * stays in the cache: the send path resets the recorder right after starting the upload.
     */
    fun cancelRecording() {
        stopRecorder()
        filePath = null
    }
}
