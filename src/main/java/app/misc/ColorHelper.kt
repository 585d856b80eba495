/*
 * Wraps a view for insets control and offers a static call that colours a window's status bar.
 */
package app.misc

import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat

/**
 * Holds the view a window's insets controller works on (the decor view), and a status-bar colour shortcut.
 */
class ColorHelper(val view: View) {
    /** As a top sheet's callback: the TopSheetDialog dismissed when its sheet is hidden. */
    @JvmField
    var dialog: Any? = null

    companion object {
        /** Sets the status bar to the colour resource; returns the decor view. */
        @JvmStatic
        fun applyStatusBarColor(window: Window, colorRes: Int): View {
            // The colour resource is resolved against the window's own context, so a themed colour
            // follows that context's theme.
            window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
            return window.decorView
        }
    }
}
