/*
 * Adds receiver-style wrappers that forward to the package's top-level helpers, so callers can
 * write activity.setStatusBarLightMode(...) or context.createCacheFile(...). Overload resolution
 * reaches the top-level function because the argument counts differ.
 */
package app.util2

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.snackbar.Snackbar

/** Receiver form of [setStatusBarLightMode] with the colour named `color`, as the feedback screen calls it. */
fun Activity.setStatusBarLightMode(switch: Boolean, color: Int) = setStatusBarLightMode(this, switch, color)

/** Receiver form of [alignEditTextLtr]. */
fun EditText.alignEditTextLtr() = alignEditTextLtr(this)

/** Shows [message] in a short snack bar anchored on [view]; [activity] is the host screen. */
fun createSnackBar(message: String, activity: Activity, view: View) {
    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
}

/** Receiver form of [createCacheFile]. */
fun android.content.Context.createCacheFile(extension: String) = createCacheFile(this, extension)
