/*
 * Handles each new device location during a ride. In mode 0 it updates the fragment's tracking
 * timeout, adds travelled distance to the fragment's running total in mapZoom, and works out a
 * waiting-charge threshold. It then passes the ride, location, distance step and threshold to a
 * BackgroundTask on the fragment's dispatcher. In any other mode it applies only in package flow,
 * and it sends the location to the fragment's updateLocation when there is no reference point yet
 * or the device has moved far enough from it. Both modes read and write fragment state, so the
 * order of calls shapes each result.
 */
package app.ride2

import android.location.Location
import app.core2.BookingLoader
import date.DateUtils
import app.dispatch4.BackgroundTask
import app.maps.GeoHelper
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideLocationListModel
import kotlin.jvm.internal.Ref

class RideLocationUpdate(
    val owner: RideTrackingFragment,
    val location: Location,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
    0 -> {
        val fragment = owner
        val currentLocation = location
        val rideDto = fragment.rideModel
        if (rideDto != null && rideDto.ride_id.isNotEmpty()) { // Ensure a ride exists and its ID is not empty
            // Update tracking timeout from first ride location update
            val locationList = rideDto.ride_location_list
            // The timeout is measured from the pickup time of the first entry in the ride's
            // location list; an empty list leaves the previous value.
            if (locationList.isNotEmpty()) {
                val firstUpdate = locationList[0] as NewRideLocationListModel
                val millis = firstUpdate.pickup_time
                fragment.trackingTimeout = DateUtils.millisSince(millis)
            }
            // Calculate travelled distance along the route
            var distanceDelta = 0f
            // A running total of exactly zero means no distance has been counted yet, so the whole
            // route is rebuilt from the stored moving points instead of adding one step.
            if (fragment.mapZoom == 0f) {
                // Load location updates from database to calculate route distance
                val updates = ArrayList<StartTripMovingLatLngModel>()
                // When a stored point matches this ride's ID, it and every later point are kept,
                // even points with other ride IDs.
                var started = false
                val allUpdates = fragment.appDb.movingLatLngRepository().getAll() as ArrayList<StartTripMovingLatLngModel>
                for (update in allUpdates) {
                    if (update.ride_id == rideDto.ride_id) {
                        started = true
                    }
                    if (started) {
                        updates.add(update)
                    }
                }

                if (updates.isNotEmpty()) {
                    // Each point is measured to the next one, and the last point to the current
                    // fix. For example, three stored points give segments 0→1, 1→2 and 2→current,
                    // and all three are added to mapZoom.
                    var segmentStart = 0
                    for (update in updates) {
                        val segmentEnd = segmentStart + 1
                        val delta = if (segmentStart != updates.size - 1) {
                            // Distance between two continuous points
                            val nextUpdate = updates[segmentEnd]
                            GeoHelper.distanceBetween(update.lat_lng, nextUpdate.lat_lng)
                        } else {
                            // Distance between last continuous point and actual coordinate
                            val latLngTo = LatLng(currentLocation.latitude, currentLocation.longitude)
                            GeoHelper.distanceBetween(update.lat_lng, latLngTo)
                        }
                        // Only the length of the latest segment stays in distanceDelta, while
                        // mapZoom receives the sum of all segments.
                        distanceDelta = delta
                        fragment.mapZoom += delta
                        segmentStart = segmentEnd
                    }
                    // The current fix becomes the reference point for the next call's single-step
                    // distance.
                    fragment.pickupLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                } else {
                    // Compute distance from last location update
                    val lastLatLng = fragment.pickupLatLng
                    // On the first fix there is no earlier point, so no distance is added and only
                    // the reference point is set.
                    if (lastLatLng != null) {
                        val latLngTo = LatLng(currentLocation.latitude, currentLocation.longitude)
                        distanceDelta = GeoHelper.distanceBetween(lastLatLng, latLngTo)
                        fragment.mapZoom += distanceDelta
                    }
                    fragment.pickupLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                }
            }
            else {
                // Compute distance from last location update
                val lastLatLng = fragment.pickupLatLng
                if (lastLatLng != null) {
                    val latLngTo = LatLng(currentLocation.latitude, currentLocation.longitude)
                    distanceDelta = GeoHelper.distanceBetween(lastLatLng, latLngTo)
                    fragment.mapZoom += distanceDelta
                }
                fragment.pickupLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
            }

            var waitingThreshold = 0L
            // Add the waiting charge count when waiting charges apply after the ride
            if (fragment.isAfterRideWaitingCharge) {
                val loader = BookingLoader(fragment.appDb, fragment.rideModel?.ride_id!!)
                val chargedMinutes = loader.getWaitingChargeMinutes().toLong()

                waitingThreshold += chargedMinutes
                // For example, 5 charged minutes against a timeout of 3 gives a threshold of 0,
                // while a timeout of 7 keeps it at 5.
                if (fragment.trackingTimeout < waitingThreshold) {
                    // Reset when the tracking timeout is below the threshold
                    waitingThreshold = 0L
                }
            }

            val estimatedDistance = distanceDelta
            val ride = rideDto

            // The distance step and threshold go to the task in mutable Ref holders.
            fragment.appExecutors.dispatcher.execute(
                BackgroundTask(
                    fragment,
                    ride,
                    currentLocation,
                    Ref.FloatRef().apply { element = estimatedDistance },
                    Ref.LongRef().apply { element = waitingThreshold },
                    5
                )
            )
        }
    }
    else -> {
        val fragment = owner
        val appFlow = fragment.appName
        val isPackageFlow = fragment.isPackageFlow
        // Location sending runs only in package flow and never when appName is "INTERRUPT".
        if (isPackageFlow && appFlow != "INTERRUPT") {
            val dropLatLng = fragment.dropLatLng
            val currentLoc = location
            if (dropLatLng != null) {
                val distanceMeters = SphericalUtil.computeDistanceBetween(
                    LatLng(currentLoc.latitude, currentLoc.longitude),
                    dropLatLng
                )
                // The distance in meters from the reference point is compared directly with
                // sendIntervalSeconds. For example, a move of 50 against 30 resets the reference
                // and sends an update.
                if (distanceMeters > fragment.sendIntervalSeconds)
                {
                    fragment.dropLatLng = LatLng(currentLoc.latitude, currentLoc.longitude)
                    fragment.updateLocation(currentLoc)
                }
            }
            // Send a location update to server if reference point hasn't been initialized
            if (fragment.dropLatLng == null) {
                // This only runs when there was no reference point on entry, because the earlier
                // branch never clears dropLatLng.
                val newLatLng = LatLng(currentLoc.latitude, currentLoc.longitude)
                fragment.dropLatLng = newLatLng
                fragment.updateLocation(currentLoc)
            }
        }
    }
}

    }
}
