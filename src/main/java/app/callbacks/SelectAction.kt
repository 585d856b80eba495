/*
 * Holds one item so it can be handed to an adapter's listener later. kind is stored but not read
 * by invoke, and with no listener set, running does nothing.
 */
package app.callbacks

import app.ui.adapter2.MultiViewAdapter

/**
 * Deferred selection of one list item: running it hands [item] to the adapter's listener.
 */
class SelectAction(val kind: Int, val item: Any?, val adapter: MultiViewAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener?.invoke(item)
    }
}
