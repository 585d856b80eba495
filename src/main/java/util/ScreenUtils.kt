/*
 * Turns off system-bar fitting on an activity's window, so its content draws edge to edge.
 */
package util

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Screen set-up the registration screens run right after setContentView. Their callers then colour
 * the status bar and apply window insets themselves, which is the edge-to-edge pattern: the window
 * stops fitting the system bars so the content is laid out under them.
 */
object ScreenUtils {
    @JvmStatic
    fun setupScreen(activity: Activity) {
        // With false, the decor no longer pads for the bars, so callers must apply the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
