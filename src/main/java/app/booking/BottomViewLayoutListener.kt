/*
 * Sends a view's height plus a fixed offset to a fragment's shared data model once the view has
 * been laid out. The value of kind picks which fragment type the fragment is cast to. Any kind
 * other than 1 or 0 also sets that fragment's bottom sheet peek height.
 */
package app.booking

import android.view.View
import com.talrador.baseapp.View.model.DataShareModel
import app.base.LocaleFragment
import app.ride2.RideTrackingFragment

class BottomViewLayoutListener(
    private val fragment: LocaleFragment,
    private val offset: Int,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The listener removes itself on the first layout pass, so later layout changes never
        // update the model.
        v!!.removeOnLayoutChangeListener(this)
        when (kind) {
            1 -> (fragment as SavedLocationsFragment).dataShareModel.setbottomview(v.height + offset)
            0 -> (fragment as ShareBaseFragment).dataShareModel.setbottomview(v.height + offset)
            else -> {
                val bottomBarHeight = v.height
                val rideFragment = fragment as RideTrackingFragment
                // For example, a 120-pixel bar with an offset of 16 gives a peek height and model
                // value of 136.
                rideFragment.bottomSheetBehavior.setPeekHeight(bottomBarHeight + offset)
                rideFragment.dataShareModel.setbottomview(bottomBarHeight + offset)
            }
        }
    }
}
