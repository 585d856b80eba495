/*
 * Ends a ChatNotifier playback: cancels its progress timer, posts progress 100 with the duration
 * (0 without a player) and releases the player.
 */
package app.player

import android.media.MediaPlayer
import kotlin.Pair

class CompletionListener(
    val controller: ChatNotifier
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        controller.progressTimer?.cancel()
        controller.playbackEvents.postValue(Pair(100, (controller.mediaPlayer?.duration ?: 0).toLong()))
        player.release()
    }

}
