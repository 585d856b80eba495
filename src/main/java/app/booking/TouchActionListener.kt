package app.booking

import android.view.MotionEvent
import android.view.View

import app.presenter.Presenter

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
            else -> {
                val presenter = target as Presenter
                // 1 is ACTION_UP. event!! throws if the event is null.
                if (event!!.action == 1) {
                    val now = java.lang.System.currentTimeMillis()
                    // A tap more than 300 ms after the previous one clears the flag
                    if (!(now - presenter.lastTouchTime >= 0 && now - presenter.lastTouchTime <= 300)) {
                        presenter.recentTap = false
                    }
                    presenter.handleTap()
                    // Set only after handleTap, so handleTap sees true only when the previous up
                    // came within 300 ms. Example: ups 250 ms apart leave it true; 400 ms apart
                    // clear it first.
                    presenter.recentTap = true
                    presenter.lastTouchTime = java.lang.System.currentTimeMillis()
                }
                false
            }
        }
    }
}
