/*
 * Counts a shared Ref.IntRef down by one on each run. Because the counter is held by reference,
 * the binder and every later run of this runnable see the same value. The card expires on the run
 * that takes the count to zero or below.
 */
package app.timer

import app.ride.request.ProgressTicker
import app.ride.request.RideActionHandler
import app.ride.request.RideItemAdapter
import app.ride.request.RideRequestUIModel
import kotlin.jvm.internal.Ref

/**
 * One countdown tick of a ride request card (RideItemAdapter binds it with kind 2 and stores it as
 * the holder's pendingTick). Each tick takes one second off the shared remaining count and redraws
 * the bar, which posts the next tick; at zero the ticks stop and the card reports "progressEnd",
 * which lets the request screen drop the expired request.
 */
class CountdownRunnable(
    val remaining: Ref.IntRef,
    val holder: ProgressTicker,
    val adapter: RideItemAdapter,
    val item: RideRequestUIModel,
    val kind: Int
) : Runnable {

    override fun run() {
        remaining.element -= 1
        // Testing <= rather than == also ends the countdown when a run starts at zero or below.
        // For example, a count of 0 becomes -1 and stops on the first run.
        if (remaining.element <= 0) {
            // pendingTick is cleared first, so the holder no longer refers to this finished
            // runnable.
            holder.pendingTick = null
            holder.updateProgress(0)
            (adapter.host as RideActionHandler).invoke("progressEnd", item)
        } else {
            // With 3 left before the run, the bar is drawn at 2.
            holder.updateProgress(remaining.element)
        }
    }
}
