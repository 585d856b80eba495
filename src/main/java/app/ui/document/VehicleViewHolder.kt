/*
 * Caches the name view and selectable row of one vehicle-type row, found once at creation.
 */
package app.ui.document

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

/** A vehicle-type row of component_category: the type name and the row the selection marks. */
class VehicleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A missing id fails here through !!, not at bind time.
     */
    val nameText: TextView = view.findViewById<TextView>(R.id.vehicle_type_name)!!
    val itemLayout: View = view.findViewById<View>(R.id.vehicle_type_layout)!!
}
