/*
 * Wraps one MultiViewBinding in two ways. ApiResponse is the view holder on the binding's root,
 * and RideStopRow renames the binding's generic slots after their roles in the ride-stop row. The
 * getters read the binding on every call, so they always return its current slots.
 */
package app.ui.adapter3

import android.view.View
import app.binding.MultiViewBinding
import recycler.BaseViewHolder

/**
 * Ride-stop row of the bank/address adapter (MultiViewBinding.inflateFooter): the marker image
 * between the two route lines, the stop label and the address.
 */
class ApiResponse(views: MultiViewBinding) : BaseViewHolder(views.root) {
    /**
     * Built once per holder and tied to that holder's binding.
     */
    val binding = RideStopRow(views)
}

/** The ride-stop row views by role. */
class RideStopRow(val views: MultiViewBinding) {
    /** The row root (rootView). */
    val container: Any? get() = views.rootView

    /** The stop address (subtitleView). */
    val tvAddress: View get() = views.subtitleView

    /** The stop number on the marker (actionView). */
    val tvLabel: View get() = views.actionView

    /** The marker (detailView). */
    val imageView: Any? get() = views.detailView

    /** The route line below the marker (titleView). */
    val line2: View get() = views.titleView

    /** The route line above the marker (iconView). */
    val line1: Any? get() = views.iconView
}
