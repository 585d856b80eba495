/*
 * Extension properties that return one field of a view binding under a slot name. They compute
 * nothing and hold no state. Several bindings back more than one row layout, so one slot can be a
 * different view from row to row, as the notes by each binding say. The Any-typed slots leave the
 * cast to the reader, who must match the view that the row's layout holds. The slot and sixth
 * properties on MultiViewBinding cast to View themselves and throw if the field holds something
 * else. All are internal, so they are visible only within this module.
 */
package app.ride.alert

import android.view.View
import android.widget.TextView
import app.binding.BankVerifyBinding
import app.binding.LayoutRideAlertCurvedViewBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.ProgressBinding
import app.binding.TextInputBinding

/*
 * RideAlertAdapter reads the shared bindings' views under row-slot names. The names below say
 * which binding field each slot is, so every row reads the view its layout put there.
 */

// MultiViewBinding: the user-info row (variant 10) and the plain location row (variant 16).
/** The row's ConstraintLayout root. */
internal val MultiViewBinding.thirdSlot: Any get() = rootView
/** The avatar (user row) or the stop indicator (location row), a ShapeableImageView. */
internal val MultiViewBinding.slot: View get() = detailView as View
/** The user name or the stop's address. */
internal val MultiViewBinding.secondSlot: View get() = actionView
/** The initials shown while there is no user image. */
internal val MultiViewBinding.fourth: View get() = subtitleView
/** The rating text or the indicator text. */
internal val MultiViewBinding.fifth: Any get() = footerView
/** The verified badge card or the connector line after the indicator. */
internal val MultiViewBinding.sixth: View get() = iconView as View
/** The rating icon or the connector line before the indicator. */
internal val MultiViewBinding.imageSlot: View get() = titleView

// MultiLayoutBinding: the slot field is the row's fourth view (outer layout, progress bar, or
// the third slider).
internal val MultiLayoutBinding.fourth: Any get() = slot

// ProgressBinding: the divider view or the chip group.
internal val ProgressBinding.secondSlot: Any get() = contentView

// TextInputBinding: the distance-and-time card and the cancel button row.
internal val TextInputBinding.secondSlot: Any get() = firstChild
/**
 * Like secondSlot, this returns Any, so the reader casts it to whatever view the distance-and-time
 * card or the cancel button row places in secondChild.
 */
internal val TextInputBinding.thirdSlot: Any get() = secondChild

// BankVerifyBinding: the distance and the time of the distance/time/action row.
internal val BankVerifyBinding.secondSlot: TextView get() = desc
/**
 * Note that secondSlot reads desc and thirdSlot reads title; the slot numbers, not the field
 * names, give the order in which the row lists distance and time.
 */
internal val BankVerifyBinding.thirdSlot: TextView get() = title

// LayoutRideAlertCurvedViewBinding: the curved location row.
/** The address of the stop. */
internal val LayoutRideAlertCurvedViewBinding.label: TextView get() = thirdText
/** The letter/number inside the stop indicator. */
internal val LayoutRideAlertCurvedViewBinding.tertiary: TextView get() = fourthText
/** Distance and time to a destination. */
internal val LayoutRideAlertCurvedViewBinding.secondary: TextView get() = secondText
/** The badge text, hidden on every bind. */
internal val LayoutRideAlertCurvedViewBinding.badge: TextView get() = firstText
/** The connector line after the indicator. */
internal val LayoutRideAlertCurvedViewBinding.detail: View get() = secondLine
/** The connector line before the indicator. */
internal val LayoutRideAlertCurvedViewBinding.extra: View get() = firstLine
/** The stop indicator. */
internal val LayoutRideAlertCurvedViewBinding.icon: View get() = indicatorImage
