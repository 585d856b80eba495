/*
 * Times each up event on a presenter against the previous up, so handleTap can tell a quick second
 * tap from a lone one. The presenter holds the shared lastTouchTime and recentTap fields, which
 * are read before handleTap and written after it.
 */
package app.booking

import app.presenter.Presenter

/*
 * Out of the build. The library role R8 had merged into TouchActionListener (any kind but 0: a
 * presenter's double-tap timing), moved here unchanged. Only SavedLocationsFragment builds a
 * TouchActionListener, with kind 0.
 */
            else -> {
                val presenter = target as Presenter
                // 1 is ACTION_UP. event!! throws if the event is null.
                if (event!!.action == 1) {
                    // A gap outside 0 to 300 ms clears the flag. This includes a negative gap,
                    // which happens when the clock has been set back.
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
