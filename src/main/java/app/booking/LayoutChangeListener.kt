package app.booking

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import com.stripe.android.view.CardBrandView
import com.stripe.android.view.CardNumberTextInputLayout
import app.adapter.CategoryListAdapter
import app.officer.HomeOnlineOfflineFragment
import app.officer.OfficerAcceptFragment
import app.officer.OrderAlertFragment
import app.ride.request.RideRequestFragment
import app.ride.request.RideRequestFragment2
import app.ride2.HomeFragment
import app.ride2.RideAlertFragment
import app.ride2.RideTrackingFragment
import viewutil.ViewLayoutUtils

/**
 * Dispatches one OnLayoutChangeListener over many targets; kind selects the branch and target must
 * be the type that branch casts to, or the cast throws ClassCastException.
 */
class LayoutChangeListener(
    val target: Any, val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // Detaching first makes this a one-shot measurement: later layouts of v no longer
                // report a height.
                v.removeOnLayoutChangeListener(this)
                (target as RideBookingFragment).dataShareModel.setbottomview(v.height)
            }
            1 -> {
                v.removeOnLayoutChangeListener(this)
                (target as CategoryListAdapter).heightCallback.invoke(v.height)
            }
            2 -> {
                v.removeOnLayoutChangeListener(this)
                val fragment = target as RideRequestFragment
                // The reported height excludes R.dimen.extraPadding, e.g. a 600px view with 40px
                // padding reports 560.
                val extraPadding = fragment.resources.getDimensionPixelSize(R.dimen.extraPadding)
                fragment.dataShareModel.setbottomview(v.height - extraPadding)
            }
            3 -> {
                v.removeOnLayoutChangeListener(this)
                (target as RideRequestFragment2).dataShareModel.setbottomview(v.height)
            }
            4 -> {
                v.removeOnLayoutChangeListener(this)
                // Kinds 4 and 5 delegate to the card view classes once layout has given them real
                // sizes.
                CardBrandView.a(target as CardBrandView)
            }
            5 -> {
                v.removeOnLayoutChangeListener(this)
                // Moves the progress view into the first child frame, aligned to its end
                val inputLayout = target as CardNumberTextInputLayout
                // The view is removed from any current parent first because addView throws if the
                // child already has one.
                val progressView = inputLayout.t1
                (progressView.parent as? ViewGroup)?.removeView(progressView)
                val container = inputLayout.children.first() as FrameLayout
                container.addView(progressView)
                val params = progressView.layoutParams as FrameLayout.LayoutParams
                // Offsets the view from the start so it sits near the container's end edge once
                // the container has a measured width.
                params.marginStart =
                    container.width - inputLayout.resources.getDimensionPixelSize(2131166808)
                params.topMargin = inputLayout.resources.getDimensionPixelSize(2131166809)
                // Reassigning layoutParams requests a new layout so the changed margins apply.
                progressView.layoutParams = params
            }
            // This branch never removes itself, so the dropdown geometry is recomputed on every
            // layout of the search view.
            6 -> {
                val sv = target as SearchView
                val anchorView = sv.q0
                // A width of 0 or 1 means the anchor has not been sized yet, so nothing is
                // adjusted until a later layout.
                if (anchorView.width > 1) {
                    val dropDownPaddingView = sv.k0
                    val dropDownAnchorParentView = sv.context.resources
                    val widthOffset = dropDownPaddingView.paddingLeft
                    val dropDownPadding = Rect()
                    val isRtl = ViewLayoutUtils.isLayoutRtl(sv)     // static ViewLayoutUtils.isLayoutRtl()
                    val horizontalOffset: Int
                    // When sv.F0 is set, room for the item icon plus text padding is added to both
                    // offset and width.
                    if (sv.F0) {
                        horizontalOffset = dropDownAnchorParentView
                            .getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                            dropDownAnchorParentView
                                .getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                    } else {
                        horizontalOffset = 0
                    }
                    val textView = sv.i0
                    textView.dropDownBackground.getPadding(dropDownPadding)
                    // In RTL only the background padding is compensated; in LTR the offset is the
                    // padding view's left padding minus background padding and icon space.
                    textView.setDropDownHorizontalOffset(
                        if (isRtl) -dropDownPadding.left
                        else widthOffset - (dropDownPadding.left + horizontalOffset)
                    )
                    // Width is the anchor width widened by both background paddings and icon
                    // space, less the left padding already used for the offset.
                    textView.setDropDownWidth(
                        anchorView.width +
                            dropDownPadding.left + dropDownPadding.right +
                            horizontalOffset - widthOffset
                    )
                }
            }
            7 -> {
                // Kind 7 always throws, so it must never be registered.
                throw NullPointerException()
            }
            8 -> {
                v.removeOnLayoutChangeListener(this)
                (target as OrderAlertFragment).data_share_model.setbottomview(v.height)
            }
            9 -> {
                v.removeOnLayoutChangeListener(this)
                (target as HomeOnlineOfflineFragment).data_share_model.setbottomview(v.height)
            }
            10 -> {
                v.removeOnLayoutChangeListener(this)
                (target as OfficerAcceptFragment).data_share_model.setbottomview(v.height)
            }
            11 -> {
                v.removeOnLayoutChangeListener(this)
                (target as RideAlertFragment).dataShareModel.setbottomview(v.height)
            }
            12 -> {
                v.removeOnLayoutChangeListener(this)
                // Adds 60px to the measured height before sizing the bottom sheet, e.g. 400
                // becomes 460.
                val height = v.height.plus(60)
                val fragment = target as HomeFragment
                fragment.bottomSheetBehaviour.peekHeight = height
                fragment.dataShareModel.setbottomview(height)
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                // Any kind not listed falls here and expects a RideTrackingFragment; the base
                // height gets 30px extra.
                val totalHeight = v.height.plus(30)
                val fragment = target as RideTrackingFragment
                val binding = fragment.binding
                // A null binding means the fragment view is gone, so nothing is set.
                if (binding != null) {
                    val view2 = binding.deliveryClickView
                    if (view2.visibility == View.VISIBLE) {
                        // The click view's height is only trusted once it is laid out with no
                        // pending layout; otherwise a follow-up listener adds it later.
                        if (view2.isLaidOut && !view2.isLayoutRequested()) {
                            val newHeight = totalHeight.plus(view2.height)
                            fragment.bottomSheetBehavior.K(newHeight)
                            fragment.dataShareModel.setbottomview(newHeight)
                        } else {
                            // view2 not yet laid out — wait
                            view2.addOnLayoutChangeListener(
                                BottomViewLayoutListener(fragment, totalHeight, 2)
                            )
                        }
                    } else {
                        // A hidden click view contributes no height, so only the padded height is
                        // used.
                        fragment.bottomSheetBehavior.K(totalHeight)
                        fragment.dataShareModel.setbottomview(totalHeight)
                    }
                }
            }
        }
    }
}
