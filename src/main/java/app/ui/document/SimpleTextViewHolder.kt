/*
 * Holds the three views of a row_text_box row, looked up once per holder; the !! makes
 * construction throw if any id is missing from the layout.
 */
package app.ui.document

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class SimpleTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.container)!!
    val titleText: TextView = itemView.findViewById<TextView>(R.id.page_title)!!
    val subtitleText: TextView = itemView.findViewById<TextView>(R.id.detail_text)!!
}
