/*
 * Routes a click to the map fragment by caseId: 0 moves the camera to the current location, and
 * any other value opens the safety screen.
 */
package app.ride2

import android.view.View

class ButtonClickListener(
    private val mapFragment: RideMapFragment,
    private val caseId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> mapFragment.moveCameraToCurrentLocation()
            1 -> mapFragment.openSafetyScreen()
            else -> mapFragment.openSafetyScreen()
        }
    }
}
