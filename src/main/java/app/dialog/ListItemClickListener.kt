/*
 * Declares the single callback a list dialog's caller implements to learn about each pick.
 */
package app.dialog

/** Receives the row picked in a list dialog: its position and its text. */
interface ListItemClickListener {
    fun onItemSelected(position: Int, item_name: String)
}
