/*
 * Wraps CountDownTimer so a wish-list row can supply its tick and finish actions as lambdas.
 */
package app.ui.holders

import android.os.CountDownTimer

/**
 * Countdown of one wish-list row: ticks once a second over [millisInFuture], handing the millis
 * left to [onTick]; at the end [onFinish] runs (the row's expiry).
 */
class WishListCountdown(
    millisInFuture: Long,
    val adapter: WishListAdapter,
    val onFinish: (Any?) -> Any?,
    val onTick: (Any?) -> Any?,
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * Runs at the one-second interval given to the superclass, passing the remaining millis boxed
     * as Any?.
     */
    override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
    }

    /**
     * Passes 0L so the finish lambda receives zero millis left.
     */
    override fun onFinish() {
        onFinish.invoke(0L)
    }
}
