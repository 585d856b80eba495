/*
 * Wraps a MultiViewBinding in a RecyclerView holder and gives the daily-earnings row readable
 * names for six of the binding's generic views.
 */
package app.ui.adapter3

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiViewBinding

/**
 * The binding's root must be a CardView; any other root fails the cast when the holder is built.
 */
class CardBindingHolder(val binding: MultiViewBinding) :
    RecyclerView.ViewHolder(binding.rootView as CardView)

// The daily-earnings row (MultiTypeAdapter type 6, MultiViewBinding variant 5): its six texts.
val MultiViewBinding.amountText: Any get() = titleView
val MultiViewBinding.bookingDateText: Any get() = subtitleView
val MultiViewBinding.bookingIdText: Any? get() = detailView
val MultiViewBinding.bookingTypeText: Any get() = actionView
val MultiViewBinding.paymentTypeText: Any? get() = footerView
val MultiViewBinding.vehicleModelText: Any? get() = iconView
