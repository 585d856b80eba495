/*
 * Exposes the package's alignment and dark-mode helpers as object members under new names, and
 * prepares an activity window for its own status bar colour. isDarkMode names its target with the
 * package so the call does not resolve to itself, and the top-level prepareWindow below is another
 * route into setupActivityWindow.
 */
package app.util2

import android.app.Activity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

/**
 * The AppUtilsKt helpers as an object, for Kotlin callers that call them qualified (a Kotlin file
 * facade can't be named from Kotlin).
 */
object AppUtilsCalls {
    /** Left-to-right start alignment for a label, as alignTextViewLtr. */
    @JvmStatic
    fun applyTextStyle(textView: TextView) = alignTextViewLtr(textView)

    /** Left-to-right start alignment for an input, as alignEditTextLtr. */
    @JvmStatic
    fun configureInput(editText: EditText) = alignEditTextLtr(editText)

    /** True when the night UI mode is on (see isDarkMode). */
    @JvmStatic
    fun isDarkMode(context: android.content.Context): Boolean = app.util2.isDarkMode(context)

    /** Lets the activity draw its own status bar colour (callers set it right after). */
    @JvmStatic
    fun setupActivityWindow(activity: Activity) {
        val window = activity.window
        // Both clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are
        // needed before Window.setStatusBarColor has a visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}

/** Lets the activity draw its own status bar colour before a screen sets it (as setupActivityWindow). */
fun prepareWindow(activity: Activity) = AppUtilsCalls.setupActivityWindow(activity)
