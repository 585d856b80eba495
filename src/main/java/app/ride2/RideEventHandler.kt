/*
 * Applies values from several observed sources to `RideMapFragment`, with `invokeOriginal`
 * choosing which source an instance serves. Branches cover heat map data, live location fixes that
 * move the marker and camera, a route reset that re-subscribes to the heat map, a location-active
 * signal, a bottom-offset padding change, ride models passed to the shared model, two loading
 * flags, and a route-details `JSONObject`. The reset branch builds a branch-0 handler itself, and
 * the route-details branch sets pickup, destination, stops, waypoints and status before calling
 * `fetchRouteDirection`. Most branches catch exceptions and log them with `nm_tag`, and every
 * branch returns `Unit`.
 */
package app.ride2

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.callback.RideAlertFragment
import app.context.LocationState
import location.LocationUtils
import logging.ErrorLogger
import timber.log.Timber
import logtree.LogTree
import app.util2.getStringFromKeys
import app.util2.parseMultiStops
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * `invokeOriginal` selects the branch on every call. Values 0 to 8 have their own cases, and any
 * other value parses route details.
 */
internal class RideEventHandler(
    private val fragment: RideMapFragment,
    private val invokeOriginal: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(invokeOriginal) {
            0 -> {
                // A null list becomes empty. The later cast to `List<HeatMapModel>` is unchecked,
                // so element types are not verified there.
                val data = p1 as List<*>? ?: emptyList<Any>()
                try {
                    // The heat map permission is looked up in `flags` under the `gateWay` key. An
                    // absent key counts as false.
                    val isHeatMapAccess = fragment.sessionPref.flags[fragment.sessionPref.gateWay]
                        ?: false
                    // The heat map is drawn only when permitted and only while `mapFragment` is a
                    // `HomeFragment`.
                    if (isHeatMapAccess && fragment.mapFragment is HomeFragment) {
                        fragment.updateHeatmap(data as List<HeatMapModel>)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(fragment.nm_tag, e)
                }
                return Unit
            }
            1 -> {
                val currentLocation = p1 as Location?
                currentLocation?.let { loc ->
                    if (fragment.customerId == "" && !fragment.isLocationUpdatePaused && fragment.mapFragment !is RideAlertFragment) {
                        try {
                            val newLatLng = LatLng(loc.latitude, loc.longitude)
                            // The first fix places the marker with bearing 0 and does not move the
                            // camera.
                            if (fragment.currentLatLng == null) {
                                fragment.currentLatLng = newLatLng
                                fragment.placeMarkerOrDefault(newLatLng, 0.0f)
                            } else {
                                // Distance is in metres and heading in degrees clockwise from
                                // north, both measured from the previous fix. For example, a fix
                                // due east of the last one gives a heading of 90.
                                val distance = SphericalUtil.computeDistanceBetween(fragment.currentLatLng!!, newLatLng)
                                val bearing = SphericalUtil.computeHeading(
                                    fragment.currentLatLng!!,
                                    newLatLng
                                ).toFloat()
                                // The camera follows only after moving more than 1 m while no
                                // route is loaded or being fetched. It uses zoom 15.5 with no tilt
                                // or rotation.
                                if (distance > 1 && !fragment.isRouteLoaded && !fragment.isRouteCalling) {
                                    val cameraPosition = CameraPosition(
                                        newLatLng, 15.5f, 0f, 0f
                                    )
                                    fragment.mapDelegate?.moveCamera(
                                        CameraUpdateFactory.newCameraPosition(
                                            cameraPosition
                                        )
                                    )
                                }
                                // `currentLatLng` is updated only after distance and heading are
                                // computed, because both use the previous value.
                                fragment.currentLatLng = newLatLng
                                fragment.placeMarkerOrDefault(newLatLng, bearing)
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logError(fragment.nm_tag, e)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // Only an explicit `true` resets the map; null and false do nothing.
                if (p1 as Boolean? == true) {
                    fragment.removeRouteMarkers()
                    // `listLatLng` lives on the `RideMapFragment` companion, so this clears it for
                    // all users of that field.
                    RideMapFragment.listLatLng = arrayListOf()
                    fragment.setMapGesturesEnabled(true)
                    fragment.centerOnUserLocation()
                    try {
                        // A branch-0 handler is registered on `heatMapList`, tied to the view
                        // lifecycle.
                        val heatMapHandler = RideEventHandler(fragment, 0)
                        fragment.dataShareModel.heatMapList
                            .observe(fragment.viewLifecycleOwner) { result -> heatMapHandler(result) }
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.nm_tag, e)
                    }
                }
                return Unit
            }
            3 -> {
                val str = p1 as String?
                if (str == "Locationactive") {
                    fragment.centerOnUserLocation()
                    val model = RideNotificationModel()
                    model.eventName = "LOCATION_ACTIVE"
                    EventBus.getDefault().post(model)
                }
                return Unit
            }
            4 -> {
                val offset = p1 as Int?
                offset?.let { offsetVal ->
                    try {
                        // The bottom padding is the offset plus 10, with 20 on the other sides.
                        // For example, an offset of 200 gives bottom padding 210.
                        fragment.mapDelegate?.setPadding(20, 20, 20, offsetVal + 10)
                        // `DelayedMapAction` is posted to the main looper to run 300 ms after this
                        // padding change.
                        Handler(Looper.getMainLooper()).postDelayed(
                            DelayedMapAction(fragment, 0),
                            300
                        )
                        // The subtitle padding and body margins use the same 10-larger bottom
                        // value as the map. This step is skipped when `binding` is null.
                        fragment.binding?.let { binding ->
                            val bottomPadding = offsetVal + 10
                            binding.subtitleView.setPadding(20, 20, 20, bottomPadding)
                            binding.bodyView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                setMargins(20, 20, 20, bottomPadding)
                            }
                        }
                        fragment.moveCameraToCurrentLocation()
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.nm_tag, e)
                    }
                }
                return Unit
            }
            5 -> {
                val data = p1 as NewRideModel?
                fragment.dataShareModel.onrideCompletedDetailsShareToRatingPage = data
                return Unit
            }
            6 -> {
                // This is a non-null cast, so a null value throws here and is not caught.
                val isLoading = p1 as Boolean
                fragment.setHeaderLoading(isLoading)
                return Unit
            }
            7 -> {
                val isPending = p1 as Boolean
                fragment.isRouteCalling = isPending
                return Unit
            }
            8 -> {
                // A null model throws `NullPointerException` at `!!`, because this branch has no
                // catch.
                fragment.dataShareModel.setBooking_Request_Share_to_Request_Page((p1 as NewRideModel?)!!)
                return Unit
            }
            else -> {
                val routeData = p1 as JSONObject?
                fragment.setHeaderLoading(true)
                routeData?.let { data ->
                    try {
                        Timber.tag("ROUTE_ERROR_STATE")
                        data.toString()
                        LogTree.flush()
                        // The whole JSON is kept in the companion `rideDetailsJson`.
                        RideMapFragment.rideDetailsJson = data
                        val bookingType = if (data.has("booking_type")) {
                            data.getString("booking_type")
                        } else ""
                        // For "Meter" bookings, "pickup" must hold a `LatLng` object placed
                        // directly in the `JSONObject`. Other bookings use the last location
                        // stored by `LocationUtils`.
                        fragment.pickupLatLng = if (bookingType == "Meter") data["pickup"] as LatLng else with(LocationState) {
                            LatLng(LocationUtils.getLastLatitude(), LocationUtils.getLastLongitude())
                        }
                        // "drop" must also be a `LatLng`. If it is not, the cast throws, the catch
                        // below logs it, and every later field keeps its old value.
                        fragment.destination = data["drop"] as LatLng
                        fragment.isPickUpShow = if (data.has("custom_marker_show_status")) {
                            data.getBoolean("custom_marker_show_status")
                        } else false
                        fragment.pickupLocationName =
                            if (data.has("pickup_location")) data.getString("pickup_location") else ""
                        fragment.destinationName =
                            if (data.has("drop_location")) data.getString("drop_location") else ""
                        // Stops are reset first, so a JSON without "multi_stop_array_list" leaves
                        // the list empty.
                        fragment.stops = arrayListOf()
                        if (data.has("multi_stop_array_list")) {
                            fragment.stops =
                                parseMultiStops(data.getJSONArray("multi_stop_array_list"))
                        }
                        fragment.waypoints = arrayListOf()
                        // With "custom_marker_stop_show_status" present, "stop_name" is required,
                        // since `getString` throws when it is absent. The destination becomes the
                        // first stop whose status is empty or ARRIVED. For example, statuses
                        // ENDED, ARRIVED, "" pick the second stop.
                        if (data.has("custom_marker_stop_show_status")) {
                            fragment.isDropShow = data.getBoolean("custom_marker_stop_show_status")
                            fragment.stopName = data.getString("stop_name")
                            if (fragment.stops.size > 0) {
                                for (i in 0 until fragment.stops.size) {
                                    if (fragment.stops[i].stop_status == "" || fragment.stops[i].stop_status == "ARRIVED") {
                                        fragment.destination = LatLng(
                                            fragment.stops[i].stop_latitude,
                                            fragment.stops[i].stop_longitude
                                        )
                                        break
                                    }
                                }
                            }
                        } else {
                            // Without that key, each stop not marked ENDED becomes a waypoint, in
                            // list order.
                            fragment.stopName = ""
                            fragment.isDropShow = false
                            fragment.stops.forEach { stop ->
                                if (stop.stop_status != "ENDED") {
                                    fragment.waypoints.add(
                                        LatLng(
                                            stop.stop_latitude,
                                            stop.stop_longitude
                                        )
                                    )
                                }
                            }
                        }
                        // The status falls back to an empty string when the key is missing, holds
                        // JSON null, or cannot be read.
                        fragment.rideStatus = try {
                            if (data.has("booking_status") && !data.isNull("booking_status")) {
                                data.getString("booking_status")
                            } else ""
                        } catch (e: Exception) {
                            Timber.tag("Error")
                            e.toString()
                            LogTree.flush()
                            ""
                        }
                        fragment.distanceUnit = getStringFromKeys("distance_unit", "", data)
                        // Route fetching comes last, after all route fields above have been
                        // assigned.
                        fragment.fetchRouteDirection(null)
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.nm_tag, e)
                    }
                }
                return Unit
            }
        }
    }

}
