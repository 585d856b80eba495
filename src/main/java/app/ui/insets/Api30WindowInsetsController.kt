/*
 * Sets or clears the light-status-bar appearance through the platform controller, masked to that
 * one flag so the other system bar appearance bits stay as they are.
 */
package app.ui.insets

import android.view.Window
import android.view.WindowInsetsController
import app.misc.ColorHelper

/** API 30+: the platform WindowInsetsController. [window] is assigned by the caller after construction. */
class Api30WindowInsetsController(val insetsController: WindowInsetsController?, val helper: ColorHelper) :
    WindowInsetsHelper() {
    @JvmField
    var window: Window? = null

    override fun setLightStatusBars(light: Boolean) {
        // A null controller makes this a no-op.
        insetsController?.setSystemBarsAppearance(
            if (light) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }

    /** Java-style setter for [window]. */
    fun setWindow(window: Window) {
        this.window = window
    }
}
