/*
 * Once the player is prepared, starts it along with a timer that runs AppTimerTask every 500 ms,
 * the first run coming after a 500 ms delay.
 */
package app.player

import android.media.MediaPlayer
import app.timers.AppTimerTask
import java.util.Timer

class PreparedListener(
    val controller: ChatNotifier
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        controller.progressTimer = Timer()
        controller.progressTimer?.scheduleAtFixedRate(AppTimerTask(controller, 5), 500, 500)
        player.start()
    }

}
