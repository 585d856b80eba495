/*
 * A deferred click action: invoke casts target to the adapter type that matches kind and passes
 * payload on.
 */
package e0

import app.ui.adapter2.MultiViewAdapter
import app.ui.holders.WishListAdapter
import torlanix.actions.ActionLambda

/**
 * Zero-argument action built while a row is bound and run by a click listener later; [kind]
 * selects what it does with [target] and [payload].
 */
class DispatchingThunk(val kind: Int, val target: Any?, val payload: Any?) : () -> Unit {
    override fun invoke() {
        // Any other kind does nothing, and a target of the wrong type for its kind throws
        // ClassCastException.
        when (kind) {
            // A rating reason card of WishListAdapter: the tapped reason goes to the adapter's
            // listener.
            18 -> ((target as WishListAdapter).listener as ActionLambda).invoke(payload)
            // A user card of MultiViewAdapter (trusted-contact picker): the tapped user goes to
            // the adapter's listener.
            16 -> (target as MultiViewAdapter).onItemClick(payload)
        }
    }
}
