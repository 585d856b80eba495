/*
 * Drag handling for the ride stop list. When a held row is dragged over another, the two stops
 * swap in the fragment's rideStops. The fragment then resets its stops without the button, and the
 * adapter gets a fresh copy. Swiping has no effect.
 */
package app.ride2

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import logging.ErrorLogger
import recycler.BaseViewHolder
import androidx.recyclerview.widget.ItemTouchHelper

class ItemMoveCallback(
    private val owner: RideStopFragment

) : ItemTouchHelper.SimpleCallback(
    51,
    0
) {

    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        val from = source.adapterPosition
        val to   = target.adapterPosition

        try {
            // Swap only when neither position holds a stop that has to stay in place
            if ((from < 0 || from >= owner.rideStops.size || owner.rideStops[from].isEditable) &&
                (to   < 0 || to >= owner.rideStops.size || owner.rideStops[to].isEditable)) {
                Collections.swap(owner.rideStops, from, to)
                owner.resetStops(renderButton = false)
                // submitList gets a new list made by toList, not the same list instance that was
                // just mutated in place by the swap.
                owner.adapter?.submitList(owner.rideStops.toList())
            }
        } catch (e: Exception) {
            // Any exception from the swap or refresh is logged under the fragment's tag, and the
            // drag carries on.
            ErrorLogger.logError(owner.TAG, e)
        }

        // Returning false tells ItemTouchHelper the move was not handled, so onMoved is not
        // called; the list was already updated above.
        return false
    }
}
