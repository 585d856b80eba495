package app.overlay

// Out of the build: timeout/detach runnable of a snackbar-style top-alert library's view. No app
// code constructs it; moved here unchanged (was app/overlay/DelayedRunnable.kt).

import android.view.ViewGroup
import dismissal.DismissReason

class DelayedRunnable(val owner: ItemSelector, val mode: Int) : Runnable {


    override fun run() {

        when (mode) {
            0 -> {
                // Mode 0 is the auto-dismiss timeout; any other mode detaches the owner from its
                // parent, and does nothing if the parent is not a ViewGroup.
                owner.dismiss(DismissReason.TIMEOUT)
            }
            else -> {
                (owner.parent as? ViewGroup)?.removeView(owner)
            }
        }


    }
}
