/*
 * Gives readable names to ContentBinding and MultiLayoutBinding fields for the officer accept
 * screen. Most getters return Any? and leave the cast to the caller. dialogButton is already a
 * View. slideAction and slideToActView do the cast themselves and throw ClassCastException if the
 * binding holds another type in that slot. sliderBinding and slideAction return the same
 * actionLayout object, so both names reach the one slider row.
 */
package app.officer

import android.view.View
import app.binding.ContentBinding

// Names OfficerAcceptFragment (and its listeners) use for the merged ContentBinding's fields. The
// fragment builds the binding with the (RelativeLayout, TextView, LinearLayout, TextView, TextView,
// MultiLayoutBinding, TextView, ImageView, View) constructor: the slider row goes to actionLayout,
// the only ImageView (the call button) to iconView and the status row to rootLayout; the four
// text views are spread as below.
internal val ContentBinding.sliderBinding: Any? get() = actionLayout
internal val ContentBinding.callButton: Any? get() = iconView
internal val ContentBinding.statusLayout: Any? get() = rootLayout
internal val ContentBinding.dialogButton: View get() = titleView
internal val ContentBinding.nameText: Any? get() = listLayout
internal val ContentBinding.addressText: Any? get() = containerView
internal val ContentBinding.statusText: Any? get() = badgeView

/** The accept screen's slider: the first of the three the slider row binds (MultiLayoutBinding type 24). */
internal val app.binding.MultiLayoutBinding.slider: Any? get() = slot

/** The slider row as OfficerOrderCallback reads it: the same binding as [sliderBinding]. */
internal val ContentBinding.slideAction: app.binding.MultiLayoutBinding
    get() = actionLayout as app.binding.MultiLayoutBinding

/** The slide-to-act view of the slider row ([slider]). */
internal val app.binding.MultiLayoutBinding.slideToActView: com.ncorti.slidetoact.SlideToActView
    get() = slot as com.ncorti.slidetoact.SlideToActView
