/*
 * Wraps two generated row bindings in view holders and renames their generic views to the roles
 * the manage-vehicles adapter binds. Each wrapper reads through to its binding on every access and
 * keeps no state of its own. The vehicle row hands its views out as Any, so callers cast them to
 * the real view type; the add-vehicle row returns typed views.
 */
package app.vehicle

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconRowBinding
import app.binding.MultiViewBinding

/**
 * The manage-vehicles row (MultiViewBinding variant 21, built by RideItemAdapter kind 1 from the
 * status icon, status text, default badge and three texts) under the names the adapter binds.
 */
class VehicleRowViews(val views: MultiViewBinding) {
    val root: View get() = views.root
    /**
     * Roles come from this mapping, not from the binding's names: titleView supplies the status
     * icon and actionView the title text.
     */
    val statusIcon: Any get() = views.titleView
    val statusText: Any get() = views.subtitleView
    /**
     * Nullable, unlike the three above, so callers must handle null.
     */
    val badgeLayout: Any? get() = views.detailView
    val titleText: Any get() = views.actionView
    val descriptionText: Any? get() = views.footerView
    val detailText: Any? get() = views.iconView
}

/** A vehicle row of the manage-vehicles list. */
class VehicleViewHolder(binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = VehicleRowViews(binding)
}

/** The add-vehicle row (IconRowBinding: icon, title, subtitle) under the names the adapter binds. */
class AddVehicleRowViews(val views: IconRowBinding) {
    /**
     * Throws ClassCastException if the binding's root is not a LinearLayout.
     */
    val root: LinearLayout get() = views.root as LinearLayout
    val iconView: ImageView get() = views.icon
    val titleView: TextView get() = views.title
    val subtitleView: TextView get() = views.subtitle
}

/** The add-vehicle row of the manage-vehicles list. */
class AddVehicleViewHolder(binding: IconRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = AddVehicleRowViews(binding)
}
