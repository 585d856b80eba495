/*
 * onFinish is the only method that touches the fragment given at construction, and it only ever
 * sets isInitialized to true.
 */
package app.ui

import app.ride2.RideMapFragment
import com.google.android.gms.maps.GoogleMap

/**
 * Camera animation to the user's location: once it has finished the map counts as initialised, as after the
 * other camera moves; a cancelled animation changes nothing.
 */
class CameraCallbackStub(val fragment: RideMapFragment) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        fragment.isInitialized = true
    }

    override fun onCancel() {
    }
}
