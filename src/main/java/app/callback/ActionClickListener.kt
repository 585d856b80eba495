/*
 * Sends a click to ProfileFragment: type 0 shows the ride alert, and any other type sets the
 * shared booking fragment status to "0".
 */
package app.callback

import android.view.View

class ActionClickListener(
    private val fragment: ProfileFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.showRideAlert()
            }
            else -> {
                fragment.dataShareModel?.set_booking_fragment_status("0")
            }
        }
    }
}
