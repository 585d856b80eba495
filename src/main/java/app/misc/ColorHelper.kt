package app.misc

import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat

/**
 * Holds the view a window's insets controller works on (the decor view), and colour shortcuts.
 */
class ColorHelper(val view: View) {
    /** As a top sheet's callback: the TopSheetDialog dismissed when its sheet is hidden. */
    @JvmField
    var dialog: Any? = null

    companion object {
        @JvmStatic
        fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

        /** Sets the status bar to the colour resource; returns the decor view. */
        @JvmStatic
        fun applyStatusBarColor(window: Window, colorRes: Int): View {
            window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
            return window.decorView
        }
    }
}
