/*
 * A static wrapper: WindowUtils.applyStatusBarColor does all the tinting, and the view it returns
 * is passed straight back.
 */
package statusbar

import android.view.View
import android.view.Window
import ui.WindowUtils

/** Tints the status bar with a colour resource and returns the window's decor view (for insets control). */
object StatusBarFrame {
    @JvmStatic
    fun createStatusBarView(window: Window, colorRes: Int): View =
        WindowUtils.applyStatusBarColor(window, colorRes)
}
