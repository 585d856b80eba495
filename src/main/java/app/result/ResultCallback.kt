/*
 * Single-method callback; implementers get the clicked row's position and decide the response.
 */
package app.result

/** Receives the position of the row clicked in a list. */
interface ResultCallback {
    fun onItemClick(position: Int)
}
