/*
 * Declared as a fun interface, so a lambda can serve as the callback.
 */
package app.selection

/** Receives the position of the category row the driver picked (CategoryListAdapter). */
fun interface SelectionCallback {
    fun onItemSelected(position: Int)
}
