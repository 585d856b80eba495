/*
 * Holds a row's container and two text views, found once when the holder is built; the !! makes
 * construction throw if the layout lacks any of them.
 */
package app.ui.document

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val layout: LinearLayout = view.findViewById<LinearLayout>(R.id.detail_layout)!!
    val label: TextView = view.findViewById<TextView>(R.id.txt_name)!!
    val subtitle: TextView = view.findViewById<TextView>(R.id.txt_subtitle)!!
}
