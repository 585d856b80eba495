/*
 * Looks up a document row's name and status text views once at creation; a layout lacking either
 * id throws there.
 */
package app.ui.document

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val nameText: TextView
    val statusText: TextView

    init {
        nameText = view.findViewById<TextView>(R.id.documentName)!!
        statusText = view.findViewById<TextView>(R.id.documentStatus)!!
    }
}
