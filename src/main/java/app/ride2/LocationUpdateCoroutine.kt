/*
 * Saves one location fix as a trip point in the local database, then hands the fragment every
 * stored point. The coroutine scope argument is not used; the work runs in whatever context
 * invokes it.
 */
package app.ride2

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import kotlinx.coroutines.CoroutineScope

/** Stores [location] as a trip point and passes all stored points to `sendDriverLocation`. */
class LocationUpdateCoroutine(
    private val location: Location,
    private val viewModel: RideTrackingFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentLatLng = LatLng(location.latitude, location.longitude)
        // The timestamp is the device clock in milliseconds at the moment of saving, and the
        // accuracy is copied from the fix.
        val startTripModel = StartTripMovingLatLngModel(
            0,
            currentLatLng,
            "",
            System.currentTimeMillis(),
            false,
            false,
            location.accuracy,
        )
        viewModel.appDB.movingLatLngRepository().insert(startTripModel)
        // The points are read after the insert, so the list includes the new point. They are
        // copied into a new ArrayList before being passed on.
        viewModel.saveManualDistanceList(ArrayList(viewModel.appDB.movingLatLngRepository().getAllPoints()))
    }
}
