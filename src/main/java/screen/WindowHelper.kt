/*
 * Switches the activity window from a translucent status bar to one the window paints itself;
 * setupWindow makes the same call under another name.
 */
package screen

import android.app.Activity
import android.view.WindowManager

/** Window set-up the chat screen runs before it colours its status bar. */
object WindowHelper {
    /** Lets the activity draw its own status bar colour (the caller sets it right after). */
    @JvmStatic
    fun applyWindowSettings(activity: Activity) {
        val window = activity.window
        // The status bar colour takes effect only when FLAG_TRANSLUCENT_STATUS is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so both steps are needed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /** The support chat's name for [applyWindowSettings]. */
    @JvmStatic
    fun setupWindow(activity: Activity) = applyWindowSettings(activity)
}
