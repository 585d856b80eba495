/*
 * A LiveData observer whose caseId picks how an emitted value updates the ride map fragment. Its
 * cases move the camera from JSON or a drop LatLng, and react to the current Fragment by toggling
 * cards and firing screen-change events. Others store the tracking flag, or draw a ride-request
 * route with two fare markers. The rest load ride stops and a route from ride data, toggle the map
 * pin, or defer a pickup camera move. Each case casts the untyped value to its own type, so an
 * instance must observe a LiveData carrying that type. Most cases write state held on the
 * fragment, such as currentFragment, stops and the companion listLatLng.
 */
package app.ride2

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.booking.SavedLocationsFragment
import app.util2.formatDistance
import logging.ErrorLogger
import app.ride.request.RideRequestFragment
import app.ride.request.RideRequestFragment2
import app.ride.request.RideRequestFragment2.Companion.formatDuration
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideRequestRouteModel
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import java.util.ArrayList
import org.json.JSONObject

class RideMapObserver(
    private val mapFragment: RideMapFragment,
    private val caseId: Int,
) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                mapFragment.updateCameraFromJson(value as JSONObject)
            }
            1 -> {
                // Case 1 accepts null: currentFragment is cleared and both type checks come out
                // false, so the tracking card is hidden.
                val fragment = value as Fragment?
                try {
                    mapFragment.currentFragment = fragment
                    val isTracking = fragment is RideTrackingFragment
                    // isSavedLocationsScreen is true only while a SavedLocationsFragment is
                    // current, and false for null or any other screen.
                    mapFragment.isSavedLocationsScreen = fragment is SavedLocationsFragment
                    val binding = mapFragment.binding
                    if (binding != null) {
                        // The tracking card is shown only for RideTrackingFragment, and the info
                        // card and its text are reset on every screen change, whichever screen it
                        // is.
                        binding.trackingCard.visibility = if (isTracking) View.VISIBLE else View.GONE
                        binding.infoCard.visibility = View.GONE
                        binding.infoText.text = null
                    }
                    // Both events receive the view lifecycle owner before onTrackingScreenShown
                    // runs; setValue must be called on the main thread.
                    mapFragment.firstScreenChangeEvent.setValue(mapFragment.viewLifecycleOwner)
                    mapFragment.secondScreenChangeEvent.setValue(mapFragment.viewLifecycleOwner)
                    if (isTracking) {
                        mapFragment.onTrackingScreenShown()
                    }
                } catch (e: Exception) {
                    // Any failure, including reading viewLifecycleOwner when the fragment has no
                    // view, is logged and skips the rest of this update.
                    ErrorLogger.logError(mapFragment.TAG, e)
                }
            }
            2 -> {
                // Case 2 copies the emitted boolean into isInitialized, then resets the shared
                // tracking value to false through set_Map_Tracking.
                val tracking = value as Boolean?
                mapFragment.isInitialized = tracking!!
                mapFragment.dataShareModel.set_Map_Tracking(false)
            }
            3 -> {
                val rideRequestRouteModel = value as RideRequestRouteModel?
                if (rideRequestRouteModel != null) {
                    val currentFragment = mapFragment.currentFragment
                    // Case 3 draws a route only while a RideRequestFragment or
                    // RideRequestFragment2 is current; on other screens the model is ignored.
                    if (currentFragment is RideRequestFragment || currentFragment is RideRequestFragment2) {
                        try {
                            // The shared list is replaced and old markers are removed before the
                            // rideId check, so an empty rideId clears the previous route without
                            // drawing a new one.
                            RideMapFragment.listLatLng = ArrayList()
                            mapFragment.removeRouteMarkers()
                            if (rideRequestRouteModel.rideId.length > 0) {
                                val driverDistance = rideRequestRouteModel.driverDistance
                                val rideDistance = rideRequestRouteModel.rideDistance
                                val driverTime = rideRequestRouteModel.driverTime
                                val rideTime = rideRequestRouteModel.rideTime
                                val driverCoordinatesEncoded = rideRequestRouteModel.driverCoordinatesEncoded
                                val rideCoordinatesEncoded = rideRequestRouteModel.rideCoordinatesEncoded
                                val distanceUnit = rideRequestRouteModel.distanceUnit
                                // Durations go through formatDuration, and distances through
                                // formatDistance with the model's unit; the results become the two
                                // fare marker labels.
                                val driverTimeText = formatDuration(driverTime)
                                val rideTimeText = formatDuration(rideTime)
                                val driverDistanceText = formatDistance(distanceUnit, driverDistance.toDouble())
                                val rideDistanceText = formatDistance(distanceUnit, rideDistance.toDouble())

                                // Ride route: wide outline with a narrower line drawn on top
                                val rideOutline = PolylineOptions()
                                rideOutline.color(ContextCompat.getColor(mapFragment.requireContext(), 2131099689))
                                rideOutline.width(18.0f)
                                val rideLine = PolylineOptions()
                                rideLine.color(ContextCompat.getColor(mapFragment.requireContext(), 2131100492))
                                rideLine.width(12.0f)
                                val ridePoints = PolyUtil.decode(rideCoordinatesEncoded)
                                var firstPoint: LatLng? = null
                                var lastPoint: LatLng? = null
                                // One pass keeps the first and last decoded points as route start
                                // and end, and adds every point to listLatLng and both ride
                                // polylines. A one-point route makes start and end the same point,
                                // and an empty decode leaves both null.
                                ridePoints.forEachIndexed { index, point ->
                                    if (index == 0) {
                                        firstPoint = point
                                    }
                                    if (index == ridePoints.size - 1) {
                                        lastPoint = point
                                    }
                                    RideMapFragment.listLatLng.add(point)
                                    rideOutline.add(point)
                                    rideLine.add(point)
                                }
                                // These are copied into vals so the null checks below can
                                // smart-cast them, which vars changed inside the lambda cannot.
                                val routeStart = firstPoint
                                val routeEnd = lastPoint

                                // Driver's approach route to the pickup point
                                val driverOutline = PolylineOptions()
                                driverOutline.color(ContextCompat.getColor(mapFragment.requireContext(), 2131099712))
                                driverOutline.width(18.0f)
                                val driverLine = PolylineOptions()
                                driverLine.color(ContextCompat.getColor(mapFragment.requireContext(), 2131099711))
                                driverLine.width(12.0f)
                                // An encoded driver route takes precedence; its points are
                                // appended to listLatLng after the ride points.
                                if (driverCoordinatesEncoded.length > 0) {
                                    for (point in PolyUtil.decode(driverCoordinatesEncoded)) {
                                        RideMapFragment.listLatLng.add(point)
                                        driverOutline.add(point)
                                        driverLine.add(point)
                                    }
                                } else {
                                    // No encoded driver route: connect the current position to the ride start
                                    val currentLatLng = LatLng(rideRequestRouteModel.currentLat, rideRequestRouteModel.currentLng)
                                    // Zero in any coordinate counts as missing. For example,
                                    // currentLat 0.0 skips the curve and leaves both driver
                                    // polylines empty.
                                    if (currentLatLng.latitude != 0.0 && currentLatLng.longitude != 0.0 && routeStart != null &&
                                        routeStart.latitude != 0.0 && routeStart.longitude != 0.0
                                    ) {
                                        for (point in mapFragment.createCurvedRoutePoints(currentLatLng, routeStart)) {
                                            RideMapFragment.listLatLng.add(point)
                                            driverOutline.add(point)
                                            driverLine.add(point)
                                        }
                                    }
                                }
                                // Driver polylines are added before the ride polylines. With a
                                // null map nothing is drawn, but the fare markers and the zoom
                                // below still run.
                                val googleMap = mapFragment.googleMapWrapper
                                if (googleMap != null) {
                                    googleMap.addPolyline(driverOutline)
                                    googleMap.addPolyline(driverLine)
                                    googleMap.addPolyline(rideOutline)
                                    googleMap.addPolyline(rideLine)
                                }
                                if (routeStart != null) {
                                    // The start marker pairs driver time and distance, and the end
                                    // marker pairs ride time and distance, each split by a space
                                    // and a newline into two lines.
                                    mapFragment.addFareMarker(routeStart, driverTimeText + " \n" + driverDistanceText, 2131231087)
                                }
                                if (routeEnd != null) {
                                    mapFragment.addFareMarker(routeEnd, rideTimeText + " \n" + rideDistanceText, 2131231086)
                                }
                                // This runs after every ride and driver point has been added to
                                // listLatLng.
                                mapFragment.zoomToRouteBounds(40)
                            }
                        } catch (e: Exception) {
                            // Any failure while building or drawing the route removes the route
                            // markers again, so no partial set of fare labels stays on the map.
                            mapFragment.removeRouteMarkers()
                        }
                    }
                }
            }
            4 -> {
                try {
                    val rideModelForApi = value as CommonRideDataModel?
                    if (rideModelForApi != null) {
                        // Case 4 locates stops by addressType. A missing ORIGIN or DESTINATION
                        // returns early and leaves pickup, destination and stops unchanged.
                        val origin = rideModelForApi.activity.rideStops.firstOrNull { it.addressType == "ORIGIN" } ?: return
                        val destination = rideModelForApi.activity.rideStops.firstOrNull { it.addressType == "DESTINATION" } ?: return
                        mapFragment.pickupLatLng = LatLng(origin.lat, origin.lng)
                        mapFragment.destination = LatLng(destination.lat, destination.lng)
                        // stops is rebuilt on every emission, keeping only STOP entries in list
                        // order; addressName fills three text fields, with an empty string when it
                        // is null.
                        mapFragment.stops = ArrayList()
                        for (stop in rideModelForApi.activity.rideStops) {
                            if (stop.addressType == "STOP") {
                                mapFragment.stops.add(
                                    MultiStopViewModel(
                                        "", "", stop.lat, stop.lng,
                                        stop.addressName ?: "", stop.addressName ?: "", stop.addressName ?: "", ""
                                    )
                                )
                            }
                        }
                        val rideCoordinatesEncoded = rideModelForApi.rideCoordinatesEncoded
                        // A non-blank encoded route is decoded locally, wrapped in a
                        // DirectionResponseModel and handled without fetching. A null or blank
                        // route falls through to fetchRouteDirection.
                        if (rideCoordinatesEncoded != null && !rideCoordinatesEncoded.isBlank()) {
                            val decodePolyline = PolyUtil.decode(rideCoordinatesEncoded)
                            mapFragment.handleRouteSuccess(DirectionResponseModel(latLngList = ArrayList(decodePolyline)), null)
                            return
                        }
                        mapFragment.fetchRouteDirection(null)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(mapFragment.TAG, e)
                }
            }
            5 -> {
                // Case 5 wraps a non-null drop point under the "drop" key, the same shape that
                // CameraMoveTask case 0 reads.
                val dropLatLng = value as LatLng?
                if (dropLatLng != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("drop", dropLatLng)
                    mapFragment.updateCameraFromJson(jsonObject)
                }
            }
            6 -> {
                // Case 6 treats null as false, which hides the pin; nothing changes while binding
                // is null.
                val showPin = (value as Boolean?) ?: false
                val binding = mapFragment.binding
                if (binding != null) {
                    binding.mapPinIcon.visibility = if (showPin) View.VISIBLE else View.GONE
                }
            }
            else -> {
                val jsonObject = value as JSONObject?
                if (jsonObject != null) {
                    try {
                        // Any other caseId posts the JSON to the main looper for CameraMoveTask
                        // case 1, which reads "pickup"; the move runs after the current message
                        // rather than inside this callback.
                        Handler(Looper.getMainLooper()).post(CameraMoveTask(jsonObject, mapFragment, 1))
                    } catch (e: Exception) {
                        ErrorLogger.logError(mapFragment.TAG, e)
                    }
                }
            }
        }
    }
}
