/*
 * Pairs a window with an insets controller built from it and the view, and the controller is null
 * when there is no window.
 */
package app.window

import androidx.core.view.WindowInsetsControllerCompat

import android.view.View
import android.view.Window

class WindowHolder(view: View, window: Window?) {
    val window: Window? = window
    val controller: WindowInsetsControllerCompat? = if (window != null) WindowInsetsControllerCompat(window, view) else null
}
