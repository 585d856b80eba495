/*
 * Keeps the activity's elapsed recording time current on every chronometer tick, writing to
 * ChatActivity for type 0 and to SupportChatActivity otherwise.
 */
package app.chat

import android.os.SystemClock
import android.widget.Chronometer
import app.base.BaseLocaleActivity
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity

class ChatChronometerListener(
    private val target: BaseLocaleActivity,
    private val actionType: Int,
) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer) {
        when (actionType) {
            0 ->
                (target as ChatActivity).apply {
                    // Elapsed time is the boot clock minus the chronometer base; for example, base
                    // 10000 and now 13500 give 3500 ms. A target of the wrong class throws
                    // ClassCastException.
                    recordingBaseTime = SystemClock.elapsedRealtime() - chronometer.base
                }

            else ->
                (target as SupportChatActivity).apply {
                    recordingBaseTime = SystemClock.elapsedRealtime() - chronometer.base
                }
        }
    }
}
