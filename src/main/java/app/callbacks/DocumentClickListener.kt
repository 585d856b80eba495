/*
 * Callback contract that passes only the chosen index, not the item.
 */
package app.callbacks

/** Receives the position picked in a document spinner. */
interface DocumentClickListener {
    fun onSpinnerItemSelec(position: Int)
}
