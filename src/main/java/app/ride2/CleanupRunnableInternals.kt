/*
 * A Runnable in which every type value takes the same branch. It casts target to Subscription,
 * releases a live tracker and then clears the subscription's handle.
 */
package app.ride2

import app.subscription.Subscription

// Library role that R8 merged into app.ride2.CleanupRunnable (every type other than 0: release of
// a subscription's tracker). No app code constructs that type. Moved here unchanged and kept out
// of the build (see README "Out of the build").
class CleanupRunnableInternals(
    val target: Any,
    val type: Int,
) :
    Runnable {
    override fun run(){
        when (type){
            else-> {
                val subscription = target as Subscription
                // Release is skipped when the tracker is already cancelled or finished.
                subscription.tracker?.let { if (!it.state.cancelled && !it.state.finished) it.release() }
                // The handle is cleared even when there is no tracker or the release was skipped.
                subscription.handle = null
            }}
    }
}
