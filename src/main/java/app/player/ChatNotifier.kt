package app.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.timers.AppTimerTask
import logging.ErrorLogger
import kotlin.Pair
import java.util.Timer

class ChatNotifier(val context: Context) {

    val tag: String = ChatNotifier::class.java.simpleName
    var mediaPlayer: MediaPlayer? = null
    var progressTimer: Timer? = null
    val playbackEvents: MutableLiveData<Pair<Int, Long>> = MutableLiveData()

    /**
     * Whether a voice note is playing, read off the progress events: true while ticks below 100
     * arrive, false once playback reports 100 (completed). Needs an observer, as MediatorLiveData does.
     */
    val playerState: androidx.lifecycle.MediatorLiveData<Boolean> =
        androidx.lifecycle.MediatorLiveData<Boolean>().apply {
            addSource(playbackEvents) { event -> value = event.first < 100 }
        }

    fun play(audioString: String) {
        // Any earlier playback and its timer end before a new player is built.
        stop()
        try {
            val audioUri = Uri.parse(audioString)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14 (API 34) and later, the player is built with the context.
                mediaPlayer = MediaPlayer(context)
            } else {
                mediaPlayer = MediaPlayer()
            }
            mediaPlayer?.apply {
                setDataSource(context, audioUri)
                prepareAsync()
                setOnPreparedListener(PreparedListener(this@ChatNotifier))
                setOnCompletionListener(CompletionListener(this@ChatNotifier))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun stop() {
        try {
            progressTimer?.cancel()
            // Only a playing player is stopped; a paused or still preparing one is released too,
            // before the reference is cleared.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun pause() {
        try {
            // Pausing cancels the ticks. Resume schedules a new Timer because a cancelled
            // java.util.Timer cannot be reused.
            progressTimer?.cancel()
            mediaPlayer?.pause()
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun resume() {
        try {
            val currentPosition = mediaPlayer?.currentPosition ?: 0
            mediaPlayer?.seekTo(currentPosition)
            mediaPlayer?.start()

            // Ticks restart at once here, not after the 500 ms delay used on first preparation.
            progressTimer = Timer()
            progressTimer?.scheduleAtFixedRate(AppTimerTask(this, 5), 0, 500)
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }
}
