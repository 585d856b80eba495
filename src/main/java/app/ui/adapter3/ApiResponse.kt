package app.ui.adapter3

import android.view.View
import app.binding.MultiViewBinding
import recycler.BaseViewHolder

/**
 * Ride-stop row of the bank/address adapter (MultiViewBinding.inflateFooter): the marker image
 * between the two route lines, the stop label and the address.
 */
class ApiResponse(val binding: MultiViewBinding) : BaseViewHolder(binding.root)

/** The row root (rootView). */
val MultiViewBinding.container: Any? get() = rootView

/** The stop address (subtitleView). */
val MultiViewBinding.tvAddress: View get() = subtitleView

/** The stop number on the marker (actionView). */
val MultiViewBinding.tvLabel: View get() = actionView

/** The marker (detailView). */
val MultiViewBinding.imageView: Any? get() = detailView

/** The route line below the marker (titleView). */
val MultiViewBinding.line2: View get() = titleView

/** The route line above the marker (iconView). */
val MultiViewBinding.line1: Any? get() = iconView
