/*
 * Each call to show builds a new vertical LinearLayout with a title TextView and a message
 * TextView and adds it to the window's decor view, so two calls stack two banners. Changes to the
 * properties only take effect at the next show.
 */
package app.overlay

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.alertstyle.Direction

/**
 * A title-and-message banner laid over the activity's content at the top or bottom edge. It
 * removes itself after [duration] ms; a duration of -1 keeps it until the activity goes away.
 * Written for the one caller (HomePageObserver) in place of the snackbar-style alert library the
 * release build used, whose internals are out of the build (see the *Internals files here).
 */
class OverlayAlert(private val activity: Activity) {
    var title: String? = null
    var titleColor: Int = Color.WHITE
    var text: String? = null
    var textColor: Int = Color.WHITE
    var gravity: Direction = Direction.TOP
    var duration: Long = -1L
    var backgroundColor: Int = Color.BLACK
    /** Text sizes in px, as the library took them. */
    var titleSize: Float = 0f
    var textSize: Float = 0f

    fun show() {
        // If the decor view is not a ViewGroup, nothing is shown.
        val container = activity.window.decorView as? ViewGroup ?: return
        val banner = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(backgroundColor)
        }
        banner.addView(label(title, titleColor, titleSize))
        banner.addView(label(text, textColor, textSize))
        // Any gravity other than BOTTOM, TOP included, places the banner at the top edge.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (gravity == Direction.BOTTOM) Gravity.BOTTOM else Gravity.TOP
        )
        container.addView(banner, params)
        if (duration != -1L) {
            // The parent is looked up when the delay ends; a banner already detached has no
            // parent, and the removal then does nothing.
            banner.postDelayed({ (banner.parent as? ViewGroup)?.removeView(banner) }, duration)
        }
    }

    private fun label(value: String?, color: Int, size: Float): TextView =
        TextView(activity).apply {
            text = value
            setTextColor(color)
            // A size of 0 (the default) keeps the TextView's own text size; a null value gives an
            // empty line.
            if (size > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
}
