/*
 * Renames MultiViewBinding's generic slots for the home card, casting each slot to a concrete
 * widget.
 */
package app.ride2

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.MultiViewBinding

// The home cards (MultiViewBinding.bind, variant 11) under the view names HomeFragment uses.

/** The card's root. */
val MultiViewBinding.rootLayout: LinearLayout get() = detailView as LinearLayout

/** The tinted action row of the card. */
val MultiViewBinding.supportButton: LinearLayout get() = rootView as LinearLayout

/**
 * The names do not follow the slots: the image comes from titleView, and each text name below
 * reads the next slot.
 */
val MultiViewBinding.supportImg: ImageView get() = titleView as ImageView

val MultiViewBinding.titleTxt: TextView get() = subtitleView as TextView

val MultiViewBinding.desciptionTxt: TextView get() = actionView as TextView

val MultiViewBinding.buttonTxt: TextView get() = footerView as TextView

val MultiViewBinding.currencySymbol: TextView get() = iconView as TextView
