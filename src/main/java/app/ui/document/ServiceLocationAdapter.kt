/*
 * Shows service locations with one highlighted row and reports taps through stateHolder. It keeps
 * the full list and a shown list that starts as the same list; getFilter hands this adapter to a
 * ListFilter, which works through items and displayedItems. Each bind draws a row from the shown
 * list, marks the row at selectedPosition and attaches a PositionClickListener that carries this
 * adapter and the position. onItemClick moves the highlight.
 */
package app.ui.document

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PositionClickListener
import app.data.service.ServiceLocationSelectDialog
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel

class ServiceLocationAdapter constructor(
    val context: Context,
    val serviceLocations: List<Any>?,
    val stateHolder: ((String, String, Int) -> Unit)?,
    val updateListener: ServiceLocationSelectDialog,
    var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // Currently shown items; replaced by the filter
    var dataSet: List<Any>? = serviceLocations

    /** The full list, under the name ListFilter reads. */
    val items: List<Any>? get() = serviceLocations

    /** The shown list, under the name ListFilter reads and replaces. */
    var displayedItems: List<Any>?
        get() = dataSet
        set(value) {
            dataSet = value
        }
    val enterAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.animation_enter)
    val exitAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.animation_leave)

    /**
     * A tap on the row at [position] of the shown list: that row becomes the highlighted one and
     * its id, name and position go to [stateHolder].
     */
    fun onItemClick(position: Int) {
        // selectedPosition is an index into the shown list, not the full one. Notifying every row
        // rebinds both the old and new highlighted rows, so only one shows the selected
        // background.
        val serviceLocation = dataSet?.get(position) as ServiceLocationModel
        selectedPosition = position
        notifyDataSetChanged()
        // A null id or name reaches stateHolder as an empty string. Nothing is reported when
        // stateHolder is null.
        stateHolder?.invoke(
            serviceLocation.serviceLocationId ?: "",
            serviceLocation.serviceLocationName ?: "",
            position
        )
    }

    override fun getItemCount(): Int {
       // A null shown list counts as zero rows.
       return dataSet?.size ?: 0
    }

    override fun getFilter(): Filter {
        return ListFilter(this, 2)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        viewHolder as ServiceLocationViewHolder
        if (serviceLocations == null) {
            return
        }

        // Rows come from the shown list, so after filtering, position counts within the filtered
        // items.
        val serviceLocation = dataSet?.get(position) as ServiceLocationModel
        viewHolder.nameText.text = serviceLocation.serviceLocationName
        // Example: with selectedPosition 2, rows 0, 1 and 3 get round_not_select_bg and row 2 gets
        // the stroke background. Both branches set a background because holders are reused.
        if (position == selectedPosition) {
            viewHolder.container.background = ContextCompat.getDrawable(context, R.drawable.drawable_app_stroke_btn_bg)
        } else {
            viewHolder.container.background = ContextCompat.getDrawable(context, R.drawable.round_not_select_bg)
        }

        // A new listener is set on each bind, so a reused holder carries the position it was last
        // bound to.
        viewHolder.container.setOnClickListener(
            PositionClickListener(
                this,
                position,
                7
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return ServiceLocationViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.layout_service_location_item_select, parent, false
            )
        )
    }
}
