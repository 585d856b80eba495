/*
 * Opens the fragment's onboarding popup once the action label has a layout. The popup is stored as
 * the fragment's confirmDialog, and its callbacks go through RideCallbackFunction with code 10.
 */
package app.ride2

import android.view.View
import app.data.service.ListPopupWindow

/**
 * Opens the onboarding popup under the action label once the label has been laid out (the
 * deferred half of doOnLayout): the popup sits 20px below the label at the screen position read
 * before.
 */
class ActionLayoutChangeListener(
    val fragment: RideTrackingFragment,
    val location: IntArray,
    val onboardingSteps: List<Any?>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so the popup opens on the first layout pass only, not on every later one.
        view.removeOnLayoutChangeListener(this)
        // The label's top y plus height plus 20 gives the popup's y. A label at y 400 that is 60
        // tall gives 480.
        val targetHeight = view.height + 20
        fragment.confirmDialog = ListPopupWindow(
            fragment.requireContext(),
            view.width,
            location[1] + targetHeight,
            ArrayList<Any?>(onboardingSteps),
            RideCallbackFunction(fragment, 10)
        )
        fragment.confirmDialog?.show()
    }
}
