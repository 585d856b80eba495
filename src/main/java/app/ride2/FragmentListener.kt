/*
 * One object serves three map callbacks for RideMapFragment. Marker taps write into the shared
 * rideDetailsJson and push it through dataShareModel. Gesture moves set isRouteLoaded and publish
 * the tracking flag. Camera idle counts an address API call, reverse-geocodes the camera target
 * and observes the result with an AutoCompleteStateHandler. Errors in the tap and idle paths are
 * logged under the fragment's tag and not rethrown.
 */
package app.ride2

import app.scanner.ObserverAdapter
import app.util2.incrementApiCounter
import app.util2.toStopsJsonArray
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import logging.ErrorLogger

/**
 * The map screen's marker and camera listeners: a tap on the pickup or drop label starts editing
 * that point, a gesture move marks the route as moved by the driver, and when the camera settles
 * the address under its centre is looked up.
 */
class FragmentListener(val fragment: RideMapFragment) :
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        try {
            val markerLabel = marker.title
            // Only labelled markers start a pickup or drop edit.
            if (markerLabel != null) {
                // rideDetailsJson is held on the companion, so these puts change the one shared
                // object. onride_status false and the current stops are written before edit_type
                // is chosen.
                val data = RideMapFragment.rideDetailsJson
                data.put("onride_status", false)
                data.put("multi_stop_array_list", fragment.stops.toStopsJsonArray())
                // A pickup match means the drop test never runs.
                if (markerLabel.contains("Pickup_Custom_Marker")) {
                    data.put("edit_type", "pickup")
                    fragment.dataShareModel.setPickup_Drop_Edit(data)
                } else if (markerLabel.contains("Drop_Custom_Marker")) {
                    data.put("edit_type", "drop")
                    fragment.dataShareModel.setPickup_Drop_Edit(data)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(fragment.nm_tag, e)
        }
        // false keeps the default marker behaviour.
        return false
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only a gesture (reason 1) marks the route as moved and pushes the tracking state.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            fragment.isRouteLoaded = true
            fragment.dataShareModel.set_Map_Tracking(fragment.isInitialized)
        }
    }

    override fun onCameraIdle() {
        // Camera-idle events are ignored until the fragment is initialised, so no reverse
        // geocode runs during setup.
        if (!fragment.isInitialized) return
        // Nothing is looked up while there is no map delegate or camera position.
        val target = fragment.mapDelegate?.cameraPosition?.target ?: return
        try {
            val activity = fragment.activity
            if (activity != null) {
                // Counted only while attached to an activity; the geocode call below runs either
                // way.
                incrementApiCounter(activity, fragment.getSessionPref(), "address")
            }
            // Each idle event gets a fresh LiveData. The handler is given that same LiveData, and
            // the observer is tied to the view lifecycle, so it stops when the view is destroyed.
            val addressResponse = fragment.commonViewModel.reverseGeocode(LatLng(target.latitude, target.longitude))
            addressResponse.observe(
                fragment.viewLifecycleOwner,
                ObserverAdapter(AutoCompleteStateHandler(addressResponse as androidx.lifecycle.LiveData<app.chart.Resource<*>>, fragment), 26)
            )
        } catch (e: Exception) {
            ErrorLogger.log(fragment.nm_tag, e)
        }
    }
}
