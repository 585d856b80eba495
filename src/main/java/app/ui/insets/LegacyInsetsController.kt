/*
 * Toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, leaving every other visibility flag
 * as it was.
 */
package app.ui.insets

import android.os.Build
import android.view.View
import android.view.Window
import app.misc.ColorHelper

/** Below API 26: light status bars through the decor view's system UI flags (API 23+). */
open class LegacyInsetsController(val window: Window, val helper: ColorHelper) : WindowInsetsHelper() {
    @Suppress("DEPRECATION")
    override fun setLightStatusBars(light: Boolean) {
        // The flag exists only from API 23, so older versions return without any change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clearing ands with the inverted flag, so a value holding this flag and one other
            // keeps only the other.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
