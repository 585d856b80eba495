/*
 * Shows the soft keyboard for view using one of two ways of getting the InputMethodManager. Kind 0
 * requests SHOW_IMPLICIT, and kind 1 passes no flags.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

class SoftInputRunnable(
    @JvmField val view: View,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // Any kind other than 0 or 1 does nothing.
        when (kind) {
            // Branch 1 passes 0, which sets no flags.
            0 -> ContextCompat
                .getSystemService(
                    view.context,
                    InputMethodManager::class.java,
                )!!.showSoftInput(
                    view,
                    InputMethodManager.SHOW_IMPLICIT,
                )

            // Like the !! in branch 0, this non-null cast throws if the system service is
            // unavailable.
            1 -> {
                val imm =
                    (
                            view
                                .context
                                .getSystemService(Context.INPUT_METHOD_SERVICE)
                            ) as InputMethodManager

                imm.showSoftInput(view, 0)
            }

        }
    }
}
