package app.viewactions

import mirevik.ui.AssignedRidesFragment

/**
 * (rideId, action) callback of a screen's ride rows; kind 5: the accepted-rides list sends the
 * action for that ride to the backend.
 */
class MapChooserCallback(val owner: Any, val kind: Int) : Function2<String, String, Unit> {
    override fun invoke(rideId: String, action: String) {
        when (kind) {
            5 -> (owner as AssignedRidesFragment).fetchRideStatus(rideId, action)
        }
    }
}
