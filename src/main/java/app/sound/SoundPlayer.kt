package app.sound

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays a short raw sound resource once, releasing the player when it finishes.
 */
class SoundPlayer(private val context: Context) {

    fun play(resId: Int) {
        // create returns null when the resource cannot be played, and then nothing sounds.
        val player = MediaPlayer.create(context, resId) ?: return
        // Each call gets its own player, which is freed when playback ends.
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
