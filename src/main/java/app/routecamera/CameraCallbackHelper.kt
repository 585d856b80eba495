/*
 * Handed to a camera animation; the map calls one of the two methods when that animation ends.
 */
package app.routecamera

import app.ride2.RideMapFragment
import com.google.android.gms.maps.GoogleMap

/**
 * Camera animation to the route bounds: once it has finished the map counts as initialised, as after the
 * other camera moves; a cancelled animation changes nothing.
 */
class CameraCallbackHelper(val fragment: RideMapFragment) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        // The map calls this on the main thread.
        fragment.isInitialized = true
    }

    override fun onCancel() {
    }
}
