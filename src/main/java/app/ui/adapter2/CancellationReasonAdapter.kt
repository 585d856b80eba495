/*
 * Factory function that turns an item-click callback into a position-click callback for a
 * MultiViewAdapter.
 */
package app.ui.adapter2

import app.cancel.CancellationCallback

/**
 * The cancellation-reason list (the CancellationCallback form, adapterType 6) for a caller that wants
 * the tapped row's position: the row hands its item (ImageClickListener 19), and its index in the
 * list last submitted is passed on (-1 if it is no longer there).
 */
fun MultiViewAdapter(onPositionClick: (Int) -> Unit): MultiViewAdapter {
    // lateinit lets the callback refer to the adapter before the adapter exists. The callback runs
    // only on a tap, which comes after the assignment.
    lateinit var adapter: MultiViewAdapter
    adapter = MultiViewAdapter(object : CancellationCallback {
        override fun invoke(item: Any?) {
            // indexOf compares items with equals. With two equal items in the list, the first
            // one's position is passed.
            onPositionClick(adapter.currentList.indexOf(item))
        }
    })
    return adapter
}
