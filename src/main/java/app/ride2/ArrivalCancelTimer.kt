/*
 * A one-shot countdown with one-second ticks that ignores each tick. Only its end reaches the
 * fragment, as showCancelCountdown(false).
 */
package app.ride2

import android.os.CountDownTimer
import app.ride2.RideTrackingFragment

/**
 * Waits out the time a driver must stay at the pickup after arriving; when it ends the countdown
 * is hidden and the cancel button shown.
 */
class ArrivalCancelTimer(private val fragment: RideTrackingFragment, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.showCancelCountdown(false)
    }
}
