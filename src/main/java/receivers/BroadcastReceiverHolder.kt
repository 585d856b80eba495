package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ride2.RideTrackingFragment

/**
 * Receiver registered by a screen; kind picks the screen's action. Kind 7: the ride screen
 * requests the ongoing ride's status again when a meter update is broadcast.
 */
class BroadcastReceiverHolder(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            7 -> (owner as RideTrackingFragment).loadOngoingRide()
        }
    }
}
