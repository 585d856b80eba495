/*
 * Runs per-kind work inside a layout-change callback, where v is the view that was laid out and
 * target is the object the listener was built for, cast to the class each kind expects. Kinds 4
 * and 5 unregister before acting, so each runs on the first layout only, while kind 6 stays
 * registered. Kind 5 moves a view into the input layout's first child frame and sets its margins
 * from two dimension resources. Kind 6 sets the search text view's dropdown offset and width from
 * its anchor, its padding view and the dropdown background's padding.
 */
package app.booking

/*
 * Out of the build. The library layout roles R8 had merged into LayoutChangeListener, moved here
 * unchanged: kinds 4 and 5 (Stripe's CardBrandView / CardNumberTextInputLayout sizing) and kind 6
 * (appcompat SearchView dropdown geometry). App code builds LayoutChangeListener only with kinds
 * 0 (RideBookingFragment), 1 (CategoryListAdapter), 12 (HomeFragment) and the RideTracking kind.
 */
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import com.stripe.android.view.CardBrandView
import com.stripe.android.view.CardNumberTextInputLayout
import viewutil.ViewLayoutUtils

            4 -> {
                // Unregistering first means the delegate call below runs once, on the first layout
                // after the listener was added.
                v.removeOnLayoutChangeListener(this)
                // Kinds 4 and 5 delegate to the card view classes once layout has given them real
                // sizes.
                CardBrandView.a(target as CardBrandView)
            }
            5 -> {
                // Same one-shot rule as kind 4: later layouts leave the moved view and its margins
                // as set here.
                v.removeOnLayoutChangeListener(this)
                // Moves the progress view into the first child frame, aligned to its end
                val inputLayout = target as CardNumberTextInputLayout
                // The view is removed from any current parent first because addView throws if the
                // child already has one.
                val progressView = inputLayout.t1
                (progressView.parent as? ViewGroup)?.removeView(progressView)
                // first() throws NoSuchElementException if the input layout has no children, and
                // the cast throws if its first child is not a FrameLayout.
                val container = inputLayout.children.first() as FrameLayout
                container.addView(progressView)
                // Example for the margin below: a container 600 px wide and a dimension of 48 px
                // give marginStart 552.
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
                    // widthOffset is the padding view's left padding; it is added into the LTR
                    // offset and subtracted from the width.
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
                    // Example: anchor 400 wide, widthOffset 8, background padding 4 left and 4
                    // right, sv.F0 false, gives LTR offset 8 - 4 = 4, RTL offset -4 and width 400
                    // + 8 - 8 = 400; with 40 px of icon space the LTR offset becomes -36 and the
                    // width 440.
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
