package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.compat.PermissionChecker
import com.stripe.android.stripe3ds2.views.InformationZoneView

class SoftInputRunnable(
    @JvmField val view: View,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // The flag 1 passed to showSoftInput is InputMethodManager.SHOW_IMPLICIT; branch 1
            // passes 0, which sets no flags.
            0 -> PermissionChecker
                .getSystemService(
                    view.context,
                    InputMethodManager::class.java,
                ).showSoftInput(
                    view,
                    1,
                )

            1 -> {
                val imm =
                    (
                            view
                                .context
                                .getSystemService(Context.INPUT_METHOD_SERVICE)
                            ) as InputMethodManager

                imm.showSoftInput(view, 0)
            }

            else -> {
                val e0 = InformationZoneView.e0
                // The rect starts at the view's size and is then overwritten by getHitRect, which
                // gives the bounds in parent coordinates.
                val rect =
                    Rect(0, 0, view.width, view.height)
                view.getHitRect(rect)
                // false asks for the scroll to be applied without animation.
                view.requestRectangleOnScreen(rect, false)
            }
        }
    }
}
