/*
 * Runs as a suspend function object; invoking it switches to the main dispatcher for one ride
 * status call.
 */
package app.ride2

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The trip start once a location fix is at hand (RideCallbackFunction kind 9): ride action "4" is
 * sent on the main thread, where its answer is observed; the first trip point is stored when the
 * answer arrives (RideCallbackFunction kind 7).
 */
class LocationUpdateTask(
    private val location: Location,
    private val fragment: RideTrackingFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends the caller until updateRideStatus has returned on the main thread.
        withContext(Dispatchers.Main) { fragment.updateRideStatus("4") }
    }
}
