/*
 * A Runnable that dispatches on kind to one UI step of its target; kinds with no branch do
 * nothing.
 */
package wrappers

import android.view.View
import android.widget.ImageView
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity

/**
 * UI-thread step posted by a timer; kind selects the target's step. Kind 14: the SOS countdown
 * reached its end, so the screen shows the check image and hides the progress ring; while the
 * check image shows, further SOS presses are ignored.
 */
class WrapperTypeB(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                // For kind 14, target must be an SOSSecurityActivity, or the cast throws
                // ClassCastException.
                val activity = target as SOSSecurityActivity
                (activity.binding.iconView as ImageView).visibility = View.VISIBLE
                activity.binding.contentLayout.let { (it as View).visibility = View.GONE }
                // The SOS is sent after the views swap, so the icon already shows when sendSos
                // runs.
                activity.sendSos()
            }
        }
    }
}
