package app.overlay

// Out of the build: view lookups of a snackbar-style top-alert library's view (ItemSelector
// here). No app code constructs it; moved here unchanged (was app/overlay/ViewFinder.kt).

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.jvm.internal.Lambda

/**
 * Each mode looks up one fixed view id in the owner; any mode above 6 falls through to the last
 * lookup.
 */
class ViewFinder(val owner: ItemSelector, val mode: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // A lookup returns null when the owner has no view with that id.
        return when (mode) {
            0 -> {
                owner.findViewById<TextView>(2131362087)
            }
            1 -> {
                owner.findViewById<TextView>(2131362088)
            }
            2 -> {
                owner.findViewById<TextView>(2131362089)
            }
            3 -> {
                owner.findViewById<ImageView>(2131362723)
            }
            4 -> {
                owner.findViewById<LinearLayout>(2131362832)
            }
            5 -> {
                owner.findViewById<RelativeLayout>(2131363302)
            }
            6 -> {
                owner.findViewById<TextView>(2131363659)
            }
            else -> {
                owner.findViewById<TextView>(2131363660)

            }


        }

    }
}
