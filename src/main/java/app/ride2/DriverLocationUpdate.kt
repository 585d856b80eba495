/*
 * Records a driver location fix for the current ride through the view model, stamped with the
 * device clock at save time, and then refreshes the fragment's driver position on the main thread.
 */
package app.ride2

import android.location.Location
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.DriverMovingLatLngModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RideTrackingFragment.saveDriverLocation(location: Location) {
        // Save in local database
        val db = appDB
        // The timestamp is taken when this runs, not from location.time.
        commonViewModel.insertDriverMovingLatLng(
            DriverMovingLatLngModel(
                latitude = location.latitude,
                longitude = location.longitude,
                rideId = RideTrackingFragment.rideId,
                timeStamp = System.currentTimeMillis(),
                horizontalAccuracy = location.accuracy
            )
        )
        // updateDriverLocation() runs only after the insert call returns, on the main dispatcher
        // whatever thread the caller used.
        withContext(Dispatchers.Main) {
            updateDriverLocation()
        }

    }
