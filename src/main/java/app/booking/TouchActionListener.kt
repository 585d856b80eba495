package app.booking

import android.view.MotionEvent
import android.view.View


/**
 * kind 0 expects a SavedLocationsFragment as target; any other kind expects a Presenter. A
 * mismatched target throws ClassCastException.
 */
class TouchActionListener(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        return when (kind) {
            0 -> {
                val owner = target as SavedLocationsFragment
                if (event?.action == MotionEvent.ACTION_UP) {
                    owner.toggleSavedLocations(true)
                }
                // Returns false so the view still gets the event for its own click and focus
                // handling.
                false
            }
            // Other kinds (a library role, moved to TouchActionListenerInternals) are not built by app code.
            else -> false
        }
    }
}
