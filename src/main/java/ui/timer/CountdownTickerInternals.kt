/*
 * Runnable whose run does work only for kind 0: it hands target, argument and extra, cast to
 * Context, String and MultiHandler, to a setup call guarded by ErrorGuard; any other kind makes
 * run a no-op.
 */
package ui.timer

import android.content.Context
import app.dispatch4.MultiHandler
import guard.ErrorGuard

// Library role that R8 merged into ui.timer.CountdownTicker as kind 0 (a guarded SDK setup run
// through ErrorGuard and DriverViewModelOne). No app code constructs a kind-0 ticker; the only
// caller (OrderAlertFragment) builds kind 1. Moved here unchanged and kept out of the build
// (see README "Out of the build").
class CountdownTickerInternals(
    val target: Any,
    val argument: Any,
    val extra: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Skips the work entirely while ErrorGuard reports this instance as blocked. Any
            // throwable from setup is passed to the guard rather than crashing the posting thread.
            0 -> if (!ErrorGuard.isBlocked(this)) {
                try {
                    // A field of the wrong type throws ClassCastException inside the try, so
                    // ErrorGuard.handle receives it like any setup failure.
                    DriverViewModelOne.setup(target as Context, argument as String, extra as MultiHandler)
                } catch (e: Throwable) {
                    ErrorGuard.handle(e, this)
                }
            }
        }
    }
}
