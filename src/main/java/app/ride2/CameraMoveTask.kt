/*
 * A Runnable that moves the map camera to a LatLng stored in a JSONObject, with caseId choosing
 * the key. Case 0 reads "drop", animates to it at zoom 15.5 with tilt and bearing 0, and sets
 * isInitialized at once. Any other case reads "pickup", draws a circle of radius 100 there (metres
 * in the Maps circle API), and animates the same way. It then posts DelayedMapAction case 1, which
 * sets isInitialized 2000 ms later. An empty JSONObject does nothing in either case.
 */
package app.ride2

import android.os.Handler
import android.os.Looper
import logging.ErrorLogger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject

class CameraMoveTask(
    private val json: JSONObject,
    private val mapFragment: RideMapFragment,
    private val caseId: Int,
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                if (json.length() > 0) {
                    // JSONObject.get throws if "drop" is missing, and the cast requires that a
                    // LatLng object was stored under it, as RideMapObserver case 5 does.
                    val latLng = json.get("drop") as LatLng
                    val cameraPosition = CameraPosition(latLng, 15.5f, 0.0f, 0.0f)
                    mapFragment.googleMapWrapper?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                    mapFragment.isInitialized = true
                }
            }
            else -> {
                // Marks the pickup area with a circle, then re-enables tracking after a delay
                if (json.length() > 0) {
                    val latLng = json.get("pickup") as LatLng
                    // If the map is not ready yet, the wrapper is null and the circle is skipped.
                    val gmw = mapFragment.googleMapWrapper
                    // Errors while building or adding the circle are logged and swallowed, so the
                    // camera move and the delayed action below still happen.
                    try {
                        val circleOptions = CircleOptions()
                        circleOptions.zIndex(0.0f)
                        circleOptions.visible(true)
                        circleOptions.clickable(false)
                        circleOptions.strokePattern(null)
                        circleOptions.center(latLng)
                        circleOptions.radius(100.0)
                        circleOptions.strokeColor(-16777216)
                        circleOptions.fillColor(822018048)
                        circleOptions.strokeWidth(2.0f)
                        gmw?.addCircle(circleOptions)
                    } catch (e: Exception) {
                        ErrorLogger.logError("Error", e)
                    }
                    val cameraPosition = CameraPosition(latLng, 15.5f, 0.0f, 0.0f)
                    // The wrapper is read again here, so a null map skips only the animation,
                    // while the delayed action is still posted.
                    mapFragment.googleMapWrapper?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                    // The main-looper handler defers setting isInitialized by 2000 ms instead of
                    // setting it right away as case 0 does.
                    Handler(Looper.getMainLooper())
                        .postDelayed(DelayedMapAction(mapFragment, 1), 2000L)
                }
            }
        }
    }
}
