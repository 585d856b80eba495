/*
 * Changes only the fragment's captureMode and the toggle's selected state; the fragment's
 * capturing flag decides whether a tap counts at all.
 */
package app.professional.packages

import android.content.pm.PackageManager
import android.view.View
import app.binding.ContentBinding

/**
 * The flash toggle of the package camera screen: while no shot is being taken it switches the
 * capture flash mode between 2 (off) and 1 (on), as the other camera screen's toggle does, and
 * marks the toggle selected while the flash is on. Devices without a flash keep mode 2.
 */
class FlashClickListener(
    val fragment: BookingFragment,
    val binding: ContentBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Taps during a shot are ignored, so the mode cannot change mid-capture.
        if (fragment.capturing) return
        if (!fragment.requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) return
        // Mode 2 becomes 1; 1 or any other value becomes 2.
        fragment.captureMode = if (fragment.captureMode == 2) 1 else 2
        (binding.actionLayout as? View)?.isSelected = fragment.captureMode == 1
    }
}
