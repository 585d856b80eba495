package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for a single list row.
 */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * All four views are looked up once when the holder is built; a layout without one of these
     * ids fails here, not on bind.
     */
    val nameText: TextView = view.findViewById<TextView>(2131362837)!!
    val countText: TextView = view.findViewById<TextView>(2131362836)!!
    val highlightView: View = view.findViewById<View>(2131363366)!!
    val borderView: View = view.findViewById<View>(2131363367)!!

    /** The location-search row (MultiTypeAdapter type 0) reads the same views by these names. */
    val titleText: TextView get() = nameText
    val addressText: TextView get() = countText
    val itemLayout: View get() = highlightView
    val actionView: View get() = borderView
}
