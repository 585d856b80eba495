/*
 * Sets a window's status-bar colour from a colour resource and hands back the window's decor view.
 * Every public function funnels into applyStatusBarColor, so they are interchangeable, and a
 * change to the behaviour belongs there alone.
 */
package ui

import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat

/**
 * Status-bar colouring for a window. Each form sets the status bar to the colour resource and
 * returns the window's decor view (which the insets controllers are built on).
 */
object WindowUtils {
    @JvmStatic
    fun applyStatusBarColor(window: Window, colorRes: Int): View {
        // The colour is resolved through the window's own context, so themed colour resources
        // follow that window's theme; an id that does not exist throws Resources.NotFoundException
        // before the bar is touched.
        window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
        return window.decorView
    }

    /**
     * This and every form below pass both arguments straight through, so Java callers get the same
     * result whichever name they call.
     */
    @JvmStatic
    fun getWindowView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun setStatusBarColor(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun getStatusBarView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun tintStatusBar(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun prepareDecorView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun applyWindowColor(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun findWindowView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun applyBarColor(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun findRootView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun findStatusBarView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun getView(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)

    @JvmStatic
    fun getColorCompat(window: Window, colorRes: Int): View = applyStatusBarColor(window, colorRes)
}
