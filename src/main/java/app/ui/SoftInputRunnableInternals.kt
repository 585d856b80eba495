/*
 * Runs the fallback case of a runnable that brings a view into sight. It builds a rectangle for
 * the view and calls requestRectangleOnScreen, which asks the scrolling parents in the view's
 * hierarchy to move so that the rectangle shows on screen.
 */
package app.ui

// Out of the build: SoftInputRunnable's remaining kinds, a Stripe 3DS2 challenge view's
// scroll-into-view runnable (InformationZoneView). No app code builds SoftInputRunnable with
// those kinds; the case is moved here unchanged.

import com.stripe.android.stripe3ds2.views.InformationZoneView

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
