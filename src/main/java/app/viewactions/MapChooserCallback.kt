/*
 * Only kind 5 acts; other kinds ignore the call, and any action other than "1" takes the give-back
 * path.
 */
package app.viewactions

import app.booking.FunctionObserver
import mirevik.ui.AssignedRidesFragment

/**
 * (rideId, action) callback of a screen's ride rows; kind 5: the accepted-rides list begins the ride
 * with its first action ("1": arrived at the pickup, ride status "3") and gives it back with the
 * second (assignRide, the backend's assign-and-remove call).
 */
class MapChooserCallback(val owner: Any, val kind: Int) : Function2<String, String, Unit> {
    override fun invoke(rideId: String, action: String) {
        when (kind) {
            5 -> {
                // Throws ClassCastException unless the owner is an AssignedRidesFragment.
                val fragment = owner as AssignedRidesFragment
                if (action == "1") {
                    fragment.fetchRideStatus(rideId, "3")
                } else {
                    val liveData = fragment.commonViewModel.assignRide(rideId)
                    // The same LiveData goes into the WishListRequest so that it can detach the
                    // observer once answered; tying the observer to the view lifecycle also stops
                    // it when the fragment's view is destroyed.
                    liveData.observe(fragment.viewLifecycleOwner, FunctionObserver(WishListRequest(liveData, fragment, action, rideId, 6)))
                }
            }
        }
    }
}
