/*
 * Looks up a service location row's container and name views once at creation, taking the name
 * from the vehicleName id; a missing id throws there.
 */
package app.ui.document

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class ServiceLocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val container: LinearLayout
    val nameText:TextView

    init {
        container = view.findViewById<LinearLayout>(R.id.container)!!
        nameText = view.findViewById<TextView>(R.id.vehicleName)!!
    }
}
