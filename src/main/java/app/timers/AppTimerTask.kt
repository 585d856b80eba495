/*
 * Runs as a timer task whose job is chosen by kind, working on the object passed as target. Kind 0
 * counts call seconds on a PhoneCallService, stores the elapsed time as text and broadcasts it.
 * Kind 1 advances a circular progress on an SOSSecurityActivity and, when its tick count reaches
 * requestCode, cancels the timer and runs a follow-up on the UI thread. Any other kind reports
 * playback progress from a ChatNotifier's media player.
 */
package app.timers

import wrappers.WrapperTypeB
import date.DateUtils
import com.talrador.baseapp.Repository.Services.PhoneCallService
import com.talrador.baseapp.Utils.CustomProgressBar.AdCircleProgress
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity
import app.player.ChatNotifier
import java.util.TimerTask

class AppTimerTask(
    val target: Any,
    val kind: Int,
) : TimerTask() {

    override fun run() {
        when (kind) {
            0 -> {
                // Counts one more second and formats the call time as [hh : ]mm : ss.
                val service = target as PhoneCallService
                service.callDuration++
                val totalSeconds = service.callDuration % 86400
                val remHours = totalSeconds % 3600
                val remMinutes = remHours % 60
                val hours = totalSeconds / 3600
                val minutes = remHours / 60
                val locale = DateUtils.locale
                service.notificationText = if (hours > 0) {
                    String.format(locale, "%02d", hours) + " : " +
                        String.format(locale, "%02d", minutes) + " : " +
                        String.format(locale, "%02d", remMinutes)
                } else {
                    String.format(locale, "%02d", minutes) + " : " +
                        String.format(locale, "%02d", remMinutes)
                }
                service.broadcastCallData()
            }

            1 -> {
                val activity = target as SOSSecurityActivity
                val binding = activity.binding
                val profile = activity.elapsedTicks
                val progress = binding.actionLayout as AdCircleProgress
                // The progress shows the tick count before it is incremented.
                progress.setAdProgress(profile)
                activity.elapsedTicks = activity.elapsedTicks + 1
                // The timer is stopped only when the incremented count equals requestCode exactly.
                if (activity.elapsedTicks == activity.requestCode) {
                    val timer = activity.timer
                    timer?.cancel()
                    // The follow-up is posted to the UI thread because a java.util.Timer runs its
                    // tasks on its own background thread.
                    activity.runOnUiThread(WrapperTypeB(activity, 14))
                }
            }

            else -> {
                val v = target as ChatNotifier
                val mediaPlayer = v.mediaPlayer
                if (mediaPlayer == null) {
                    return
                }
                // When the player is not playing, duration and position are both 0 and nothing is
                // posted.
                val l = if (mediaPlayer.isPlaying) mediaPlayer.duration else 0
                val position = if (mediaPlayer.isPlaying) mediaPlayer.currentPosition else 0
                // Integer percent, for example position 50000 of duration 200000 gives 25.
                val percent = if (l > 0 && position > 0) (position * 100) / l else 0
                if (mediaPlayer.isPlaying) {
                    v.playbackEvents.postValue(Pair(percent, position.toLong()))
                    return
                }
            }
        }
    }
}
