/*
 * Holds the RideMapFragment whose isInitialized flag the camera callback writes. This callback
 * only ever sets the flag to true, never back to false.
 */
package app.tracking

import app.ride2.RideMapFragment
import com.google.android.gms.maps.GoogleMap

/**
 * Camera animation to the first live-tracking position: once it has finished the map counts as initialised, as after the
 * other camera moves; a cancelled animation changes nothing.
 */
class LiveTrackCameraCallback(val fragment: RideMapFragment) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        fragment.isInitialized = true
    }

    override fun onCancel() {
    }
}
