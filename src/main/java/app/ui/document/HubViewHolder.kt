/*
 * Caches a hub row's container, name text and subtitle text, which SelectionListAdapter fills in
 * mode 1; a missing view throws when the holder is built.
 */
package app.ui.document

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class HubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val layout: LinearLayout = view.findViewById<LinearLayout>(R.id.detail_layout)!!
    val name: TextView = view.findViewById<TextView>(R.id.txt_name)!!
    val address: TextView = view.findViewById<TextView>(R.id.txt_subtitle)!!
}
