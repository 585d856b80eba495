/*
 * Caches the flag, name and selectable-row views of one country row for reuse on every bind.
 */
package app.ui.document

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

/** A country row of list_item_countries: flag icon, name, and the row the selection marks. */
class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes a layout lacking any of these ids fail when the holder is built.
     */
    val iconView: ImageView = view.findViewById<ImageView>(R.id.country_icon)!!
    val nameText: TextView = view.findViewById<TextView>(R.id.country_name)!!
    val itemLayout: View = view.findViewById<View>(R.id.country_item_layout)!!
}
