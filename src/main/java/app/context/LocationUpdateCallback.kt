/*
 * Receives fused-location results and fans the newest fix out. It stores the fix in LocationUtils
 * and LocationState, copies its telemetry fields, hands it to LocationHelper, then posts EventBus
 * events and LiveData values. The activation flag triggers the active-status posts once, an active
 * ride session triggers a repost on every update, and a nonzero fix produces a
 * RideNotificationModel event. Any exception is logged rather than thrown, so one bad result does
 * not stop later callbacks.
 */
package app.context

import android.os.Build
import timber.log.Timber

import org.greenrobot.eventbus.EventBus

import com.google.android.gms.location.LocationCallback
import app.context.LocationState.lastLocation
import app.context.LocationState.lastLocationLiveData
import app.context.LocationState.locationActivationPending
import app.context.LocationState.locationActiveLiveData
import app.context.LocationState.locationStatusLiveData
import app.context.LocationState.rideSession
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import logging.ErrorLogger
import location.LocationUtils
import app.location.LocationHelper

class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        try {
            // lastOrNull takes the newest location of a batch; an empty batch stores null, which
            // skips the copies below and yields 0.0 coordinates.
            LocationUtils.lastLocation = locationResult.locations.lastOrNull()
            // The same fix feeds the telemetry sent with online status and live location.
            lastLocation = LocationUtils.lastLocation
            lastLocation?.let {
                LocationState.lastBearing = it.bearing
                LocationState.lastSpeed = it.speed
                LocationState.lastAltitude = it.altitude.toFloat()
                LocationState.lastHorizontalAccuracy = it.accuracy
                // verticalAccuracyMeters exists only from API 26, so on older devices the previous
                // vertical value is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LocationState.lastVerticalAccuracy = it.verticalAccuracyMeters
            }
            LocationUtils.lastLocation?.let { LocationHelper.onLocation(it) }

            Timber.tag("e")
            Timber.tag("e")
            Timber.tag("e")
            // The flag is cleared before posting, so the activation events fire only for the first
            // update after it is set.
            if (locationActivationPending) {
                locationActivationPending = false
                EventBus.getDefault().post(LocationUtils(16))
                locationActiveLiveData?.postValue(true)
                locationStatusLiveData?.postValue("Locationactive")

            }

            // While the driver's session is active every update reposts the event and the last location.
            if (rideSession?.isActive() == true) {
                EventBus.getDefault().post(LocationUtils(16))
                if (lastLocation != null) {
                    lastLocationLiveData?.postValue(lastLocation)
                }
            }

            // Construct LatLng from last known location
            val latLng = LatLng(
                lastLocation?.latitude ?: 0.0,
                lastLocation?.longitude ?: 0.0
            )
            // A null location was mapped to 0.0 above, so this check also filters it out; any real
            // fix with exactly 0.0 in either coordinate is skipped too.
            if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                val model = RideNotificationModel()
                model.eventName = "trackProfessionalLocation"
                model.setDriverLatLng(latLng)
                // lastLocation is non-null here, because a null one produces 0.0 coordinates and
                // fails the check above.
                model.setbearingvalue(lastLocation?.bearing!!)
                EventBus.getDefault().post(model)
            }

        } catch (e: Exception) {
            // Report the exception
            ErrorLogger.logError("e", e)
        }
    }
}
