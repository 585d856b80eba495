/*
 * Forwards a button tap to the adapter's listener with the row's id and an action code chosen by
 * index, so one class serves both buttons.
 */
package schedule

import android.view.View
import app.assigned.WishListItem
import app.ui.holders.WishListAdapter

/**
 * Action button of a wish-list row: [index] 0 is the first button ("1": on the wish list the ride is accepted and
 * booked, on the assigned list it is begun), 1 the second ("REMOVE": the ride leaves the wish list, or is given back
 * on the assigned list); the row's ride id and the action go to the adapter's (rideId, action) listener.
 */
class ItemClickListener(val item: WishListItem, val adapter: WishListAdapter, val index: Int) : View.OnClickListener {
    /**
     * The listener is cast at tap time, not at construction. Any index other than 0 sends
     * "REMOVE".
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        (adapter.listener as (String, String) -> Unit)(item.id, if (index == 0) "1" else "REMOVE")
    }
}
