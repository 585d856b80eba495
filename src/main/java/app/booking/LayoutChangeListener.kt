/*
 * Reports a view's height to the screen that created the listener, once, after a layout pass. kind
 * decides what target is cast to and what is done with the height. Most branches pass it to the
 * screen's shared data model as the bottom view size, while some first add or remove padding or
 * set a bottom sheet's peek height. Each branch that goes on to use the height first removes the
 * listener, so later layouts do not repeat the work.
 */
package app.booking

import android.view.View
import com.talrador.baseapp.R
import app.adapter.CategoryListAdapter
import app.officer.HomeOnlineOfflineFragment
import app.officer.OfficerAcceptFragment
import app.officer.OrderAlertFragment
import app.ride.request.RideRequestFragment
import app.ride.request.RideRequestFragment2
import app.ride2.HomeFragment
import app.ride2.RideAlertFragment
import app.ride2.RideTrackingFragment

/**
 * target must be the type that kind's branch casts to, or the first layout throws
 * ClassCastException.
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
                // Removing the listener inside its own callback limits this branch to a single
                // layout pass.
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
                // The extraPadding dimension is subtracted, so a 300 px view with 24 px of padding
                // reports 276.
                val extraPadding = fragment.resources.getDimensionPixelSize(R.dimen.extraPadding)
                fragment.dataShareModel.setbottomview(v.height - extraPadding)
            }
            3 -> {
                v.removeOnLayoutChangeListener(this)
                (target as RideRequestFragment2).dataShareModel.setbottomview(v.height)
            }
            7 -> {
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
                // Adds 60 px, so a 200 px view gives 260 for both the peek height and the reported
                // size.
                val height = v.height.plus(60)
                val fragment = target as HomeFragment
                fragment.bottomSheetBehaviour.peekHeight = height
                fragment.dataShareModel.setbottomview(height)
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                // The tracking screen starts from the view height plus 30 and may add the bottom
                // row's height on top.
                val totalHeight = v.height.plus(30)
                val fragment = target as RideTrackingFragment
                val binding = fragment.binding
                // With no binding the height is dropped, and because the listener is already
                // removed, nothing is reported later.
                if (binding != null) {
                    val bottomRow = binding.bottomRow
                    if (bottomRow.visibility == View.VISIBLE) {
                        // The row's height is used only once the row is laid out with no layout
                        // pending, e.g. 200 + 30 + 80 gives 310. Otherwise the partial total goes
                        // to a BottomViewLayoutListener on the row.
                        if (bottomRow.isLaidOut && !bottomRow.isLayoutRequested()) {
                            val newHeight = totalHeight.plus(bottomRow.height)
                            fragment.bottomSheetBehavior.setPeekHeight(newHeight)
                            fragment.dataShareModel.setbottomview(newHeight)
                        } else {
                            // bottomRow not yet laid out — wait
                            bottomRow.addOnLayoutChangeListener(
                                BottomViewLayoutListener(fragment, totalHeight, 2)
                            )
                        }
                    } else {
                        // A hidden row adds nothing, so the peek height and the reported size are
                        // both totalHeight.
                        fragment.bottomSheetBehavior.setPeekHeight(totalHeight)
                        fragment.dataShareModel.setbottomview(totalHeight)
                    }
                }
            }
        }
    }
}
