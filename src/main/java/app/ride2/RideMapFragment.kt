/*
 * Shows a ride map: a car or location marker, a drawn route with pickup, drop and stop markers, a
 * heatmap of recent demand points with fare labels, and camera moves to the user, the driver or
 * the route. onViewCreated sets up the view models, the LiveData observers, the click listeners
 * and the EventBus subscription, then asks for the map; onMapReady later stores the map in
 * mapDelegate, and until then the drawing calls that go through mapDelegate?. do nothing. Map work
 * comes in through DataShareModel streams handed to RideMapObserver and RideEventHandler with case
 * numbers, through EventBus events in onMessageEvent, and through route results from
 * fetchRouteDirection. Route state sits in companion fields (listLatLng, isRerouteActive,
 * lastMovingLatLng, routeDestination), which all instances and other classes share and which
 * outlive the view. onDestroyView undoes the subscription and most of the observers, then drops
 * the binding.
 */
package app.ride2

import com.google.android.gms.maps.model.BitmapDescriptorFactory

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.anim.AnimationListener
import app.base.LocaleFragment
import app.binding.FragmentRideMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.context.LocationState
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.TileOverlayOptions
import app.geoutils.SphericalGeoUtils
import com.google.maps.android.heatmaps.HeatmapTileProvider
import com.google.maps.android.heatmaps.Gradient
import com.google.maps.android.ui.IconGenerator
import app.location.LocationHelper
import logging.ErrorLogger
import logging.LoggerFactory
import com.google.android.gms.maps.OnMapReadyCallback
import app.routecamera.CameraCallbackHelper
import session.SessionPreferences
import app.tracking.LiveTrackCameraCallback
import app.ui.CameraCallbackStub
import app.ui.anim.MarkerAnimatorUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import app.scanner.ObserverAdapter
import app.util2.formatDistance
import app.util2.incrementApiCounter
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.heatmaps.WeightedLatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.RotationLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.RideRequestDataServerRequestModel
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

class RideMapFragment : LocaleFragment(),
    OnMapReadyCallback,
    ViewContract {

    /**
     * The simple class name, used as the tag for every ErrorLogger call in this class.
     */
    val nm_tag = RideMapFragment::class.java.simpleName
    /** The log tag under the names the map observers use. */
    val TAG: String get() = nm_tag
    val logTag: String get() = nm_tag
    /**
     * Each stop gets its own marker in handleRouteSuccess; the route request itself takes its
     * intermediate points from waypoints.
     */
    var stops: ArrayList<MultiStopViewModel> = ArrayList()
    /**
     * Passed as the waypoint list to getDirections on every route fetch.
     */
    var waypoints: ArrayList<LatLng> = ArrayList()
    /**
     * Text of the destination label bitmap built in createDestinationMarkerBitmap.
     */
    var destinationName = ""
    var stopName = ""
    /** Empty on the driver's map; location fixes move the camera only while it is empty and updates are not paused. */
    var customerId = ""
    var isLocationUpdatePaused = false
    private val LocationNameList: ArrayList<Any> = ArrayList()
    /**
     * Set from RIDE_STATUS_SHARE events; an empty status also clears isRouteLoaded.
     */
    var rideStatus: String = ""
    /**
     * Set from RIDE_STATUS_SHARE events and stored with the start-trip point recorded for request
     * type "6".
     */
    private var rideId: String = ""
    var pickupLocationName = ""
    /**
     * Label of the bitmap made by createDropMarkerBitmap; createPickUpMarkerBitmap uses a local of
     * the same name and does not touch this field.
     */
    private var timeText: String = ""
    /**
     * While it equals "ARRIVED", RE_ROUTE events fetch no new route.
     */
    private var currentRideStatus: String = ""
    /**
     * Unit handed to formatDistance when the route distance text is built.
     */
    var distanceUnit: String = ""
    /**
     * observeLiveData replaces this with LocationState.locationStatusLiveData, so onDestroyView
     * removes observers from the same LiveData it observed.
     */
    private var rideStatusLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    /**
     * observeLiveData replaces this with LocationState.locationActiveLiveData; it is kept so
     * onDestroyView can remove the observer from that same instance.
     */
    var cameraPositionLiveData: LiveData<*> = MutableLiveData<Any>()
    /**
     * Each icon is decoded on first use of .value through requireContext(), so that first use must
     * happen while the fragment is attached; later reads get the cached bitmap. This one is the
     * icon of the car or location marker made in placeMarkerOrDefault.
     */
    private val destinationMarkerIcon: Lazy<Bitmap> = lazy { ContextCompat.getDrawable(requireContext(), R.drawable.dot_destintaion_icon1_24)!!.toBitmap() }
    /**
     * Icon of the marker at the route end (destination) in handleRouteSuccess.
     */
    private val pickupMarkerIcon: Lazy<Bitmap> = lazy { ContextCompat.getDrawable(requireContext(), R.drawable.dot_pick_up_icon1_24)!!.toBitmap() }
    /**
     * Icon of each multi-stop marker in handleRouteSuccess.
     */
    private val destinationMarkerIcon1: Lazy<Bitmap> = lazy { ContextCompat.getDrawable(requireContext(), R.drawable.destintaion_icon1_24)!!.toBitmap() }
    /**
     * (0, 0) marks a missing square corner in updateHeatmap; a corner equal to it drops all four
     * corners of that point.
     */
    private val mapLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Paired index by index with heatmapStartPoints to build the Gradient, so both arrays must
     * keep the same length (six). Intensity fraction 0.1 takes the first, faint red, and 1.0 takes
     * fully opaque red.
     */
    private val heatmapColors: IntArray = intArrayOf(
        Color.argb(42, 255, 0, 0), Color.argb(51, 255, 0, 0), Color.argb(85, 255, 0, 0),
        Color.argb(64, 255, 0, 0), Color.argb(127, 255, 0, 0), Color.argb(255, 255, 0, 0)
    )
    private val heatmapStartPoints: FloatArray = floatArrayOf(0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f)
    /**
     * Fare label markers added by addFareMarker; updateHeatmap removes each of them from the map
     * before it draws a new set.
     */
    private var fareMarkers: ArrayList<Marker?> = ArrayList<Marker?>()
    /**
     * Lets the tilted camera move run only on the first Live_Track_Map update; nothing in this
     * class sets it back to true.
     */
    private var isFirstTrackUpdate = true
    private var routeLiveData: LiveData<*> = MutableLiveData<Any>()
    /**
     * When it is not empty, openSafetyScreen shares the track link with these contacts instead of
     * opening SafetyActivity.
     */
    var contactList: ArrayList<Any> = ArrayList()

    // The active trusted contacts the track link goes to (TrustedContactsUpdater's name for contactList).
    var safetyContacts: ArrayList<Any>
        get() = contactList
        set(value) {
            // Replaces the list object itself, so the next openSafetyScreen call reads the new
            // list.
            contactList = value
        }

    // The contacts already sent for this ride; TrustedContactsUpdater skips them when rebuilding.
    var safetyContactList: List<com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel> = emptyList()
    private var nearbyItems: List<Any> = emptyList()
    private var isFirstLoad = true
    /** Set when the user touches or moves the map (OfficerOrderCallback's map events). */
    var isFirstCameraMove = false
    /**
     * The single car or location marker. removeRouteMarkers sets it to null after clearing the
     * map, so the next placeMarkerOrDefault call creates a fresh marker.
     */
    var mapMarker = null as Marker?
    private var markerCollection = null as MutableList<Marker>?
    var lastMarkerPosition = null as LatLng?
    var isMarkerAnimating = false
    var mapFragment: Fragment? = null
    /**
     * Non-null only between onCreateView and onDestroyView; setHeaderLoading and
     * updateCallButtonState check it, while setClickListeners relies on !! and must run while the
     * view exists.
     */
    var binding: FragmentRideMapBinding? = null
    /**
     * Set by AndroidSupportInjection.inject in onCreateView; it must be set before initViewModels
     * runs.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Renames the JVM getter so it does not clash with the getSessionPref() function declared
     * below, which would have the same JVM signature.
     */
    @get:JvmName("getSessionPrefField")
    lateinit var sessionPref: SessionPreferences
    /**
     * Scoped to this fragment, while dataShareModel is taken from the activity, so the streams in
     * dataShareModel are shared with the other screens of the same activity.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Start of the drawn route; fetchRouteDirection overwrites it with the reroute start, and both
     * fetchRouteDirection and addPickupMarker read it with !!.
     */
    var pickupLatLng: LatLng? = null
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException; in the route
     * methods the surrounding try blocks catch and log this.
     */
    lateinit var destination: LatLng
    lateinit var dataShareModel: DataShareModel
    /**
     * Read only in handleRouteSuccess, which passes isPickUpShow to addPickupMarker and isDropShow
     * to addDropMarker.
     */
    var isPickUpShow = false
    var isDropShow = false
    var isInitialized: Boolean = false
    /** The screen shown over the map, kept in mapFragment (RideMapObserver case 1 stores it; case 3 draws request routes only under a ride request screen; RideEventHandler reads mapFragment). */
    var currentFragment: Fragment?
        get() = mapFragment
        set(value) { mapFragment = value }
    /** True while the saved-locations screen is shown over the map (RideMapObserver case 1). */
    var isSavedLocationsScreen = false
    /**
     * Replaced by a newly inflated view each time the matching marker bitmap is built.
     */
    private lateinit var pickUpMarkerView: View
    private lateinit var dropMarkerView: View
    private lateinit var timeTv: TextView
    private lateinit var pickUpLocationTv: TextView
    var currentLatLng: LatLng? = null
    /**
     * Cleared by moveCameraToCurrentLocation and by a RIDE_STATUS_SHARE event with an empty
     * status.
     */
    var isRouteLoaded = false
    var isRouteCalling = false
    /**
     * Null until onMapReady stores the map; the drawing methods reach it through safe calls.
     */
    var mapDelegate: GoogleMap? = null

    /** The ready map under the name the camera tasks and observers use. */
    var googleMapWrapper: GoogleMap?
        get() = mapDelegate
        set(value) { mapDelegate = value }
    /**
     * The heatmap currently drawn; updateHeatmap removes it before it adds the next one.
     */
    private var heatMapOverlay: TileOverlay? = null

    companion object {
        @JvmField
        var isRerouteActive: Boolean = false

        @JvmField
        var routeDestination: LatLng? = null

        @JvmField
        var lastMovingLatLng: LatLng? = null

        @JvmField
        var rideRequestData: RideRequestDataServerRequestModel? = null

        @JvmField
        var rideRequestJson: JsonObject = JsonObject()

        @JvmField
        var rideRequestId: String = ""

        @JvmField
        var routeInfoJson: JsonObject = JsonObject()

        /**
         * handleRouteSuccess replaces it with a new list of the decoded route points;
         * zoomToRouteBounds and moveCameraToCurrentLocation treat an empty list as no route.
         */
        @JvmField
        var listLatLng: ArrayList<LatLng> = ArrayList()

        /**
         * Passed to shareTrackLink or to SafetyActivity as the "trackLink" extra in
         * openSafetyScreen.
         */
        @JvmField
        var trackLink: String = ""

        /** The page a location search was opened from (LocationSearchComingPage name), read as "pageType" by the home page. */
        @JvmField
        var lastRideId: String = ""

        @JvmField
        var rideDetailsJson: JSONObject = JSONObject()

        // Callers spell the route JSON routeJson; it is the same field as routeInfoJson (cleared before
        // booking status "7", set by the saved-locations screen before it announces "7").
        @JvmStatic
        var routeJson: JsonObject
            get() = routeInfoJson
            set(value) {
                routeInfoJson = value
            }

        // The decoded route points (RideMapObserver fills listLatLng with them).
        @JvmStatic
        val routePoints: List<LatLng>
            get() = listLatLng

        // Read where the reroute state is needed; same flag as isRerouteActive.
        @JvmStatic
        var isRerouting: Boolean
            get() = isRerouteActive
            set(value) {
                isRerouteActive = value
            }

        // The rider's name and phone from PhoneEntryFragment, sent with a manual booking.
        @JvmField
        var tripJson: JsonObject = JsonObject()

        /**
         * Does nothing once the view is destroyed (binding is null). isDisabled turns both the
         * call button and the safety button off and swaps the call icon; isVisible changes only
         * the call button's visibility, so a hidden call button still leaves the safety button on
         * screen.
         */
        @JvmStatic
        fun updateCallButtonState(fragment: RideMapFragment, isDisabled: Boolean, isVisible: Boolean) {
            val binding = fragment.binding
            if (binding != null) {
                val isEnabled = !isDisabled
                val callButton: View = binding.callDriverBtn
                callButton.isEnabled = isEnabled
                binding.safetyBtn.isEnabled = isEnabled
                callButton.visibility = if (isVisible) View.VISIBLE else View.GONE
                // The two raw resource ids choose the icon for the disabled and the enabled state.
                val iconRes = if (isDisabled) 2131231292 else 2131231554
                binding.callDriverIcon.setImageResource(iconRes)
            }
        }
    }


    /**
     * Draws a route result: the map is cleared, then the car marker at the start, an end marker,
     * two polylines, stop markers and optional labels are added, distance and duration are
     * published, and gestures are locked. A null currentLatLng means a first draw, which fits the
     * camera to the route; a non-null one is the reroute start from fetchRouteDirection, and the
     * reroute is then reported finished.
     */
    fun handleRouteSuccess(
        resource: DirectionResponseModel,
        currentLatLng: LatLng?
    ) {
        try {
            // GoogleMap.clear() removes every marker, polyline and tile overlay, so the heatmap
            // and fare labels go too; mapMarker is set to null so placeMarkerOrDefault below
            // creates a new marker.
            removeRouteMarkers()
            setHeaderLoading(false)

            // Place car marker
            pickupLatLng?.let { latLng ->
                placeMarkerOrDefault(latLng)
            }

            // Add destination marker
            mapDelegate?.let { gmap ->
                val markerOptions = MarkerOptions().apply {
                    position(destination)
                    icon(BitmapDescriptorFactory.fromBitmap(pickupMarkerIcon.value))

                }
                gmap.addMarker(markerOptions)
            }

            // The 18 px ripple line gets the same points as the 12 px blue line and is added
            // first, so it shows as a wider band around the route.
            val pickupRippleOptions = PolylineOptions().apply {
                color(ContextCompat.getColor(requireContext(), R.color.pickupRipple))
                width(18f)
            }

            val polylineOptionsOut = PolylineOptions().apply {
                color(ContextCompat.getColor(requireContext(), R.color.route_blue))
                width(12f)
            }
            // Both lines run pickup, then the decoded points, then destination; with no pickup
            // they start at the first decoded point.
            val latLng = pickupLatLng
            if (latLng != null) {
                polylineOptionsOut.add(latLng)
                pickupRippleOptions.add(latLng)
            }

            // A new list is assigned rather than the old one cleared, so code still holding the
            // old list keeps the previous points.
            listLatLng = ArrayList()
            for (it in resource.latLngList) {
                pickupRippleOptions.add(it)
            }

            for (it in resource.latLngList) {
                polylineOptionsOut.add(it)
            }

            // listLatLng holds only the decoded points; pickup and destination are not in it, so
            // the bounds fit below may leave them out.
            listLatLng.addAll(resource.latLngList)


            polylineOptionsOut.add(destination)
            pickupRippleOptions.add(destination)

            mapDelegate?.addPolyline(pickupRippleOptions)
            mapDelegate?.addPolyline(polylineOptionsOut)


            // Multi-stop markers
            for (stop in stops) {
                val mlatLng = LatLng(stop.stop_latitude, stop.stop_longitude)
                mapDelegate?.let { gmap ->
                    val markerOptions = MarkerOptions().apply {
                        position(mlatLng)
                        icon(BitmapDescriptorFactory.fromBitmap(destinationMarkerIcon1.value))
                    }
                    gmap.addMarker(markerOptions)
                }
            }

            // Label markers are added after the plain markers and polylines; both calls return at
            // once when their flag is false.
            addPickupMarker(isPickUpShow)
            addDropMarker(isDropShow)
            saveRouteDistanceDuration(resource)
            // Gestures stay off after a route is drawn; the catch block below does the same, so a
            // failed draw also leaves the map locked.
            setMapGesturesEnabled(false)

            if (currentLatLng == null) {
                // Initial route draw: apply default zoom
                zoomToRouteBounds(zoomLevel = 100)
            } else {
                // Only a reroute result lands here; the share model is told the reroute has
                // finished.
                isRerouteActive = false
                dataShareModel.setReroute_started(true)
            }

        } catch (e: Exception) {
            setMapGesturesEnabled(false)
            // A failed reroute is still reported finished, so the reroute flag does not stay set.
            if (currentLatLng != null) {
                isRerouteActive = false
                dataShareModel.setReroute_started(true)
            }
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Publishes a JSON with display text and raw values for distance and duration. Example:
     * durationValue 754 seconds gives 754 / 60 = 12 after toInt, so "duration" is "12 min"; any
     * value under 60 seconds gives "0 min". The distance text comes from formatDistance in
     * distanceUnit.
     */
    fun saveRouteDistanceDuration(resource: DirectionResponseModel) {
        try {
            val json = JSONObject()
            val distanceText =
                formatDistance(
                    distanceUnit,
                    resource.distanceValue
                )

            val distanceValue = resource.distanceValue
            val durationText =
                (resource.durationValue / 60).toInt()
                    .toString() + " min"
            val durationValue = resource.durationValue

            json.put("distance", distanceText)
            json.put("distance_value", distanceValue)
            json.put("duration", durationText)
            json.put("duration_value", durationValue)
            dataShareModel.set_distance_duration_share_data(json)

        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Fits the camera to every point in listLatLng with an animation, and CameraCallbackHelper
     * gets the animation's end or cancel. The empty check matters because
     * LatLngBounds.Builder.build() throws when no point was included; the parameter is the pixel
     * padding, not a zoom level.
     */
    fun zoomToRouteBounds(zoomLevel: Int) {
        try {
            if (listLatLng.isNotEmpty()) {
                val builder = LatLngBounds.Builder()
                for (latLng in listLatLng) {
                    builder.include(latLng)
                }
                val bounds = builder.build()
                val newBounds = CameraUpdateFactory.newLatLngBounds(bounds, zoomLevel)

                mapDelegate?.animateCamera(newBounds, CameraCallbackHelper(this))
            }


        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Moves the single marker in one of three ways. No marker yet: one is created at latLng
     * without setting lastMarkerPosition. Last position unknown, or more than 10 m away: a 1500 ms
     * animator drives MarkerAnimatorUpdate from the old to the new point, with AnimationListener
     * case 4 attached. Otherwise the marker jumps and lastMarkerPosition is updated. Example: a
     * fix 8 m from the last one jumps, a fix 25 m away animates.
     */
    fun placeMarkerOrDefault(
        latLng: LatLng,
        bearing: Float? = null,
        forceZoom: Boolean = true
    ) {
        try {

            // Initialize marker collection if needed
            if (markerCollection == null) {
                // Created on first call only; later calls reuse it.
                markerCollection = ArrayList() // a plain marker list; the merged factory kind 17 built it and nothing else reads it
            }

            // Update or create marker
            val currentPos = lastMarkerPosition
            if (mapMarker == null) {
                val options = MarkerOptions()
                options.position(latLng)
                options.zIndex(1.0f)
                options.icon(BitmapDescriptorFactory.fromBitmap(destinationMarkerIcon.value))
                mapMarker = mapDelegate?.addMarker(options)


            } else if (currentPos == null ||
                SphericalUtil.computeDistanceBetween(currentPos, latLng) > 10
            ) {

                val markerAnimator = ValueAnimator()
                markerAnimator.addUpdateListener(
                    MarkerAnimatorUpdate(
                        this,
                        currentPos,
                        latLng
                    )
                )


                // Listener case 4 receives the target point; the update listener above gets both
                // ends of the move.
                markerAnimator.addListener(AnimationListener(4, this, latLng))

                // While another move is animating, this animator is built but never started, so
                // the update is skipped rather than queued.
                if (!isMarkerAnimating) {
                    markerAnimator.setFloatValues(0f, 1f)
                    markerAnimator.setDuration(1500L)
                    markerAnimator.start()
                }

            } else {
                mapMarker?.setPosition(latLng)
                lastMarkerPosition = latLng
            }

            // Apply marker properties
            mapMarker?.setAnchor(0.5f, 0.5f)
            mapMarker?.setZIndex(1f)

            // forceZoom only decides whether rotation is set: true sets it to bearing, or 0
            // without one; the Live_Track_Map path passes false and leaves the rotation as it was.
            if (forceZoom) {
                mapMarker?.setRotation(bearing ?: 0f)
            }

        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Rebuilds the heatmap from points of the last 30 minutes. Each point adds four square corners
     * at weight 30 and its centre at density × 100, plus a fare label when it has a peak fare.
     * Example: a point 12 minutes old with density 0.4 adds five weighted points, the centre at
     * 40; a point 45 minutes old adds nothing. If any point throws, the method returns before the
     * old overlay is touched, so the previous heatmap stays.
     */
    fun updateHeatmap(externalHeatPoints: List<HeatMapModel>) {
        try {
            val isMarkerNeed = true
            val heatPoints = ArrayList<WeightedLatLng>()

            // Clear old fare markers
            for (marker in fareMarkers) {
                marker?.remove()
            }
            for (ExternalHeatPointsModel in externalHeatPoints) {
                // timestamp is read as epoch milliseconds; the whole-minute division means 30 min
                // 59 s gives 30 and is still kept, while 31 minutes is skipped.
                val minutesAgo =
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - ExternalHeatPointsModel.timestamp.toLong()) / 60
                if (minutesAgo > 30) continue
                val intensity = ExternalHeatPointsModel.density * 100

                try {

                    val polygonVertices = SphericalGeoUtils.getSquareCorners(
                        LatLng(
                            ExternalHeatPointsModel.lat,
                            ExternalHeatPointsModel.lng
                        )
                    )
                    // A missing corner falls back to (0, 0), and any fallback drops all four
                    // corners, while the centre point below is still added.
                    if (polygonVertices != null) {
                        val defaultLatLng = mapLatLng
                        val northeast = polygonVertices["northeast"] ?: defaultLatLng
                        val southwest = polygonVertices["southwest"] ?: defaultLatLng
                        val northwest = polygonVertices["northwest"] ?: defaultLatLng
                        val southeast = polygonVertices["southeast"] ?: defaultLatLng

                        val isInvalidNE = northeast.equals(defaultLatLng)
                        val isInvalidSW = southwest.equals(defaultLatLng)
                        val isInvalidNW = northwest.equals(defaultLatLng)
                        val isInvalidSE = southeast.equals(defaultLatLng)
                        if (!isInvalidNE && !isInvalidSW && !isInvalidNW && !isInvalidSE) {
                            if (isMarkerNeed) {
                                heatPoints.add(
                                    WeightedLatLng(
                                        northeast,
                                        30.0
                                    )
                                )

                                heatPoints.add(
                                    WeightedLatLng(
                                        southwest,
                                        30.0
                                    )
                                )
                                heatPoints.add(
                                    WeightedLatLng(
                                        northwest,
                                        30.0
                                    )
                                )
                                heatPoints.add(
                                    WeightedLatLng(
                                        southeast,
                                        30.0
                                    )
                                )

                            }
                        }


                    }

                    heatPoints.add(
                        WeightedLatLng(
                            LatLng(
                                ExternalHeatPointsModel.lat,
                                ExternalHeatPointsModel.lng
                            ), intensity
                        )
                    )



                    if (ExternalHeatPointsModel.peakFare.isNotEmpty()) {
                        addFareMarker(
                            LatLng(
                                ExternalHeatPointsModel.lat,
                                ExternalHeatPointsModel.lng
                            ),
                            ExternalHeatPointsModel.peakFare,
                            R.drawable.heat_markericon_24
                        )
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(nm_tag, e)
                    return
                }
            }

            // The old overlay is removed before the empty check, so input with no recent points
            // leaves the map without any heatmap.
            heatMapOverlay?.setVisible(false)
            heatMapOverlay?.remove()

            if (heatPoints.isEmpty()) {
                return
            }
            // Each point spreads over a 50 px radius, coloured by the gradient built from
            // heatmapColors and heatmapStartPoints.
            val gradient = Gradient(heatmapColors, heatmapStartPoints)
            val heatmapProvider = HeatmapTileProvider.Builder()
                .weightedData(heatPoints)
                .radius(50)
                .gradient(gradient)
                .build()
            val overlay = mapDelegate?.addTileOverlay(
                TileOverlayOptions().tileProvider(heatmapProvider)
            )
            heatMapOverlay = overlay
            overlay?.setVisible(true)
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
            return
        }
    }

    /**
     * Renders label as text inside the inflated rm_icon layout, on iconResId as the background,
     * and adds it as a marker at position. Z index 2 puts it above the car marker. The marker, or
     * null with no map, is kept in fareMarkers so the next updateHeatmap can remove it.
     */
    fun addFareMarker(position: LatLng, label: String, iconResId: Int) {
        try {
            val markerOptions: MarkerOptions?

            val iconHelper: IconGenerator = IconGenerator(
                requireContext()
            )
            iconHelper.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    iconResId
                )
            )

            val customView: View =
                View.inflate(requireContext(), R.layout.rm_icon, null)
            val priceText = customView.findViewById<TextView>(R.id.lblCustomPrice)!!
            priceText.text = label


            iconHelper.setContentView(customView)


            markerOptions = MarkerOptions()

            markerOptions.position(position)

            val bitmap: Bitmap = iconHelper.makeIcon()
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            markerOptions.zIndex(2f)
            val marker: Marker?
            marker = mapDelegate?.addMarker(markerOptions)
            fareMarkers.add(marker)
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Connects each DataShareModel stream to RideMapObserver or RideEventHandler with a fixed case
     * number. Each of the first streams has its own try, so one failure does not stop the rest.
     * The last three are outside any try; an exception there goes to onViewCreated's catch, and
     * setClickListeners and initMap are then skipped.
     */
    fun observeLiveData() {
        // Observe Device Active Status Changes
        try {

            // Kept in the field so onDestroyView removes the observer from this same LiveData.
            cameraPositionLiveData =
                LocationState.locationActiveLiveData
            cameraPositionLiveData.observe(viewLifecycleOwner, Observer { activeStatus: Any? ->


            })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
        try {

            dataShareModel.is_camera_moved_status().observeEvent(
                viewLifecycleOwner
            ) { flag: Any? ->
                RideMapObserver(this, 2).onChanged(flag)
            }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        try {
            dataShareModel.is_map_pin_icon_show_status()
                .observeEvent(viewLifecycleOwner, Observer { flag: Any? ->
                    RideMapObserver(this, 6).onChanged(flag)
                })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }




        try {
            dataShareModel.is_loader_status().observe(
                viewLifecycleOwner, Observer { showLoader: Any? ->
                    RideEventHandler(this, 6)(showLoader)
                }
            )
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }



        try {
            // A null path means no route is wanted.
            dataShareModel.getTwo_point_direction_path()
                .observe(
                    viewLifecycleOwner,
                    Observer { o: Any? ->
                        // A cleared path (null, the home screen's reset) asks for no route: the handler would turn on the
                        // header loader for it, which stays on when the loader stream's false reached the map first.
                        if (o != null) RideEventHandler(this, 9)(o)
                    })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        try {
            dataShareModel.getGoogle_map_clear_staus()
                .observe(
                    viewLifecycleOwner,
                    Observer { remove_gmap_ui: Any? ->
                        RideEventHandler(this, 2)(remove_gmap_ui)

                    })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }


        try {
            dataShareModel.getBooking_Request_Share_to_Map_Page()
                .observe(
                    viewLifecycleOwner,
                    Observer { RideRequestListDataByIdModel: Any? ->
                        RideMapObserver(this, 4).onChanged(RideRequestListDataByIdModel)

                    })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
        try {
            dataShareModel.getOnRide_Details_Completed_data_share_to_Map_Page()
                .observe(
                    viewLifecycleOwner,
                    Observer { ModelClass: Any? ->
                        RideEventHandler(this, 5)(ModelClass)

                    })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }


        try {
            dataShareModel.getPickup_Location_edit_map_page()
                .observeEvent(
                    this
                ) { location: Any? ->
                    RideMapObserver(this, 7).onChanged(location)
                }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        try {
            dataShareModel.getDrop_Location_edit_map_page()
                .observeEvent(
                    this
                ) { pickupLocationModel: Any? ->
                    RideMapObserver(this, 0).onChanged(pickupLocationModel)
                }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }


        try {
            // Kept in the field so onDestroyView removes the observer from this same LiveData.
            rideStatusLiveData =
                LocationState.locationStatusLiveData
            rideStatusLiveData.observe(viewLifecycleOwner, Observer { rideNotificationModel: Any? ->
                RideEventHandler(this, 3)(rideNotificationModel)

            })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        try {
            dataShareModel.getRemoveMapAnimation().observe(
                viewLifecycleOwner,
                Observer { remove: Any? ->
                    RideEventHandler(this, 7)(remove)

                })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        try {
            dataShareModel.getRideRequestRouteJSON().observeEvent(
                viewLifecycleOwner, { jsonObject: Any? ->
                    RideMapObserver(this, 3).onChanged(jsonObject)
                }
            )
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }


        dataShareModel.getGetCurrentFragmentSingleEvent()
            .observeEvent(
                viewLifecycleOwner
            ) { fragmentModel: Any? ->
                RideMapObserver(this, 1).onChanged(fragmentModel)
            }


        dataShareModel.getForceLocationLatLng().observeEvent(
            viewLifecycleOwner
        ) { latLng: Any? ->
            RideMapObserver(this, 5).onChanged(latLng)
        }



        dataShareModel.getOpportunityRideCommonDetailShareEvent()
            .observeEvent(
                viewLifecycleOwner
            ) { opportunityModel: Any? ->

            }

    }


    /**
     * Registers this fragment with the default EventBus so onMessageEvent receives events;
     * registering twice throws, which the catch logs. Location updates start next, then the three
     * buttons get ButtonClickListener cases 0, 1 and 2.
     */
    fun setClickListeners() {
        try {
            val eventBus = EventBus.getDefault()
            eventBus.register(this)
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }

        LocationState.appContext

        LocationHelper.init(
            requireContext()
        )

        LocationHelper.start()

        // Current location button
        binding!!.currentLocationBtn.setOnClickListener(ButtonClickListener(this, 0))

        // Call driver button
        binding!!.callDriverBtn.setOnClickListener(ButtonClickListener(this, 1))

        // Safety button
        binding!!.safetyBtn.setOnClickListener(ButtonClickListener(this, 2))


    }


    /**
     * Must run before observeLiveData, which reads dataShareModel. The activity scope makes
     * dataShareModel the same instance the other screens of this activity post to.
     */
    fun initViewModels() {
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(
            ProfessionalViewModel::class.java
        )

        dataShareModel = ViewModelProvider(requireActivity()).get(
            DataShareModel::class.java
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container_: ViewGroup?,
        saveInstanceState: Bundle?,
    ): View {


        // Injection comes first so viewModelFactory and sessionPref are set before onViewCreated
        // needs them.
        dagger.android.support.AndroidSupportInjection.inject(this)

        binding =
            FragmentRideMapBinding.inflate(
                layoutInflater,
                container_,
                false
            )

        val activity = requireActivity()
        val window: Window = activity.getWindow()

        // Dark status bar icons go with the light theme and light icons with the dark theme.
        val shouldLight =
            !isDarkMode(
                activity
            )
        val backgroundColor = WindowUtils.applyStatusBarColor(
                window,
                R.color.s_grey
            )

        val helper = WindowInsetsControllerCompat(window, backgroundColor)
        helper.isAppearanceLightStatusBars = shouldLight


        return binding!!.root
    }


    /**
     * Runs super first, then drops the bus subscription and the observers tied to
     * viewLifecycleOwner, and clears binding last so later calls see a destroyed view. If any step
     * throws, the steps after it, binding = null included, are skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            EventBus.getDefault().unregister(this)
            dataShareModel.getOnRide_Details_Share_to_Map_Page()
                .removeObservers(viewLifecycleOwner)

            dataShareModel
                .getBooking_Request_Share_to_Map_Page()
                .removeObservers(viewLifecycleOwner)
            dataShareModel.getTwo_point_direction_path()
                .removeObservers(viewLifecycleOwner)


            dataShareModel.is_loader_status().removeObservers(
                viewLifecycleOwner
            )
            dataShareModel.getView_height()
                .removeObservers(viewLifecycleOwner)
            cameraPositionLiveData.removeObservers(viewLifecycleOwner)

            dataShareModel.is_camera_moved_status()
                .removeObservers(viewLifecycleOwner)
            dataShareModel.is_map_pin_icon_show_status()
                .removeObservers(viewLifecycleOwner)


            dataShareModel.getPickup_Location_edit_map_page()
                .removeObservers(viewLifecycleOwner)
            dataShareModel.getDrop_Location_edit_map_page()
                .removeObservers(viewLifecycleOwner)
            rideStatusLiveData.removeObservers(viewLifecycleOwner)


            binding = null
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Order matters: view models before observers, observers before buttons and the bus, and the
     * map last, so onMapReady finds dataShareModel ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {
            initViewModels()
            observeLiveData()
            this.setClickListeners()
            this.initMap()

        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    fun getSessionPref(): SessionPreferences {
        return sessionPref
    }

    private var trackLinkLiveData: LiveData<*> = MutableLiveData<Any>()

    /**
     * Nothing is requested without an active ride id; the result LiveData is kept in
     * trackLinkLiveData.
     */
    fun fetchTrackLinkDetails() {
        val currentRideSession: String = getSessionPref().getActiveRideId()
        if (currentRideSession.isEmpty()) return

        val repositoryLiveData = commonViewModel.getTrackLink(currentRideSession)

        trackLinkLiveData = repositoryLiveData

        repositoryLiveData.observe(
            viewLifecycleOwner,
            Observer { responseModel: Any? ->

            }
        )

    }

    /**
     * Inflates the drop label, sets timeText, measures it with UNSPECIFIED specs so it takes its
     * natural size, lays it out at that size and draws it into an ARGB_8888 bitmap. Any failure,
     * including a zero measured size that createBitmap rejects, returns null, and callers then
     * keep the default marker icon.
     */
    fun createDropMarkerBitmap(): Bitmap? {
        return try {
            val inflater = requireContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            dropMarkerView = inflater.inflate(
                R.layout.custom_layout_current_location,
                null
            )

            dropMarkerView.findViewById<TextView>(R.id.txt_currnet_location)!!.text = timeText

            dropMarkerView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            dropMarkerView.layout(
                0,
                0,
                dropMarkerView.measuredWidth,
                dropMarkerView
                    .measuredHeight
            )

            val bitmap = Bitmap.createBitmap(
                dropMarkerView.measuredWidth,
                dropMarkerView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            dropMarkerView.draw(canvas)

            bitmap
        } catch (e: Exception) {
            null
        }
    }

    fun createPickUpMarkerBitmap(): Bitmap? {
        return try {
            // Two lines from string resources, joined with a newline, go in timeTv;
            // pickupLocationName goes in the other text view.
            val timeText =
                resources.getString(
                    R.string.str_pick_up
                ) + "\n" + resources.getString(R.string.str_arrived)

            val inflater = requireContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            pickUpMarkerView = inflater.inflate(
                R.layout.layout_pasanger_popup,
                null
            )
            // The view id is given as a raw number.
            pickUpLocationTv =
                pickUpMarkerView.findViewById<View>(2131363185) as TextView
            timeTv =
                pickUpMarkerView.findViewById<View>(R.id.timeTv) as TextView
            val linearMain =
                pickUpMarkerView.findViewById<View>(R.id.linearMain) as LinearLayout
            timeTv.setText(timeText)
            pickUpLocationTv.setText(pickupLocationName)
            pickUpMarkerView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            pickUpMarkerView.layout(
                0,
                0,
                pickUpMarkerView.measuredWidth,
                pickUpMarkerView
                    .measuredHeight
            )

            val bitmap = Bitmap.createBitmap(
                pickUpMarkerView.measuredWidth,
                pickUpMarkerView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            pickUpMarkerView.draw(canvas)

            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same rendering steps as createDropMarkerBitmap, but with destinationName in the destination
     * layout; it also stores its view in dropMarkerView, replacing any view kept there.
     */
    fun createDestinationMarkerBitmap(): Bitmap? {
        return try {
            val inflater = requireContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            dropMarkerView = inflater.inflate(
                R.layout.custom_layout_destination,
                null
            )

            dropMarkerView.findViewById<TextView>(R.id.txt_currnet_location)!!.text = destinationName

            dropMarkerView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            dropMarkerView.layout(
                0,
                0,
                dropMarkerView.measuredWidth,
                dropMarkerView
                    .measuredHeight
            )

            val bitmap = Bitmap.createBitmap(
                dropMarkerView.measuredWidth,
                dropMarkerView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            dropMarkerView.draw(canvas)

            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Clears isRouteLoaded. Without a route it defers to centerOnUserLocation, which may also ask
     * for a location. With a route it animates to the current fix at zoom 15.5, with no tilt and
     * north up, and leaves the marker where it is. A zero latitude or longitude counts as no fix,
     * and then the camera does not move.
     */
    fun moveCameraToCurrentLocation() {
        try {
            isRouteLoaded = false
            if (listLatLng.isEmpty()) {
                centerOnUserLocation()
            } else {
                val instance = LocationState.appContext
                val currentLat = LocationHelper.getLatitude()
                val currentLng = LocationHelper.getLongitude()

                if (currentLat != 0.0 && currentLng != 0.0) {
                    val currentLatLng = LatLng(currentLat, currentLng)
                    val cameraPosition = CameraPosition(
                        currentLatLng, 15.5f, 0f, 0f
                    )

                    mapDelegate?.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition),
                        CameraCallbackStub(this)
                    )
                    return
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Turns every map gesture on or off at once; without a map nothing happens.
     */
    fun setMapGesturesEnabled(enabled: Boolean) {
        try {
            mapDelegate?.uiSettings?.setAllGesturesEnabled(enabled)


        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Adds two labels when show is true: pickup name and arrival text at pickupLatLng, and the
     * timeText label at destination. Anchor (1, 1.5) sets the pickup label's right edge on the
     * point and lifts it by half its height; anchor (-0.1, 1.5) puts the drop label to the right
     * with a gap of a tenth of its width. The titles name the markers for the FragmentListener set
     * last.
     */
    fun addPickupMarker(show: Boolean) {
        if (show) {
            try {
                val pickupOptions = MarkerOptions()
                pickupOptions.position(pickupLatLng!!)
                pickupOptions.zIndex(1.0f)
                pickupOptions.title("Pickup_Custom_Marker")
                val pickupBitmap = createPickUpMarkerBitmap()
                if (pickupBitmap != null) {
                    pickupOptions.icon(BitmapDescriptorFactory.fromBitmap(pickupBitmap))
                }
                pickupOptions.anchor(1.0f, 1.5f)
                // With no map the !! throws, the catch logs it, and no drop label or click
                // listener is added.
                mapDelegate?.addMarker(pickupOptions)!!

                val dropOptions = MarkerOptions()
                dropOptions.position(destination)
                dropOptions.zIndex(1.0f)
                dropOptions.title("Drop_Custom_Marker")
                val dropBitmap = createDropMarkerBitmap()
                if (dropBitmap != null) {
                    dropOptions.icon(BitmapDescriptorFactory.fromBitmap(dropBitmap))
                }
                dropOptions.anchor(-0.1f, 1.5f)
                mapDelegate?.addMarker(dropOptions)!!

                mapDelegate?.setOnMarkerClickListener(FragmentListener(this))
            } catch (e: Exception) {
                ErrorLogger.log(nm_tag, e)
            }
        }
    }


    /**
     * Puts the destination name label at destination with the same anchor as the drop label, so
     * when both flags are set two labels are drawn at the same point.
     */
    fun addDropMarker(show: Boolean) {
        if (show) {
            try {
                val dropOptions = MarkerOptions()
                dropOptions.position(destination)
                dropOptions.zIndex(1.0f)
                val dropBitmap = createDestinationMarkerBitmap()
                if (dropBitmap != null) {
                    dropOptions.icon(BitmapDescriptorFactory.fromBitmap(dropBitmap))
                }
                dropOptions.anchor(-0.1f, 1.5f)
                mapDelegate?.addMarker(dropOptions)
            } catch (e: Exception) {
                ErrorLogger.log(nm_tag, e)
            }
        }
    }


    /**
     * Runs on the main thread and branches on the exact, case-sensitive event name: RE_ROUTE
     * fetches a route from a new start, Live_Track_Map moves the driver marker, RIDE_STATUS_SHARE
     * stores ride status and id. Other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: RideNotificationModel) {
        if (data.eventName.equals("RE_ROUTE", ignoreCase = false)) {
            try {
                if (currentRideStatus != "ARRIVED") {
                    // A start value that is not a LatLng throws ClassCastException, which is
                    // logged, and no route is fetched.
                    val startLatLng = data.getReRouteObject().get("start_lat_lng") as LatLng
                    fetchRouteDirection(startLatLng)
                    return
                }
            } catch (e: Exception) {
                ErrorLogger.log(nm_tag, e)
            }
        } else if (data.eventName.equals("Live_Track_Map", ignoreCase = false)) {
            // A missing position becomes (0, 0), and a zero latitude or longitude skips the
            // update.
            val driverMovingLatLng = data.getDriverMovingLatLng() ?: LatLng(0.0, 0.0)
            val driverMovingBearing = data.driverMovingBearing
            try {
                val latitude = driverMovingLatLng.latitude
                if (latitude != 0.0) {
                    val longitude = driverMovingLatLng.longitude
                    if (longitude != 0.0) {
                        placeMarkerOrDefault(LatLng(latitude, longitude), driverMovingBearing, false)
                        // Tilt the camera towards the driver on the first tracking update only
                        if (isFirstTrackUpdate) {
                            // The flag is cleared before the camera moves, so only this first
                            // update gets the zoom 18.5, 60° tilt, bearing-aligned view.
                            isFirstTrackUpdate = false
                            val position = CameraPosition(
                                driverMovingLatLng, 18.5f, 60f,
                                driverMovingBearing
                            )
                            mapDelegate?.animateCamera(
                                CameraUpdateFactory.newCameraPosition(position),
                                LiveTrackCameraCallback(this)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(nm_tag, e)
            }
        } else if (data.eventName.equals("RIDE_STATUS_SHARE", ignoreCase = false)) {
            // These !! reads are outside any try, so a null status or id throws out of the
            // handler.
            rideStatus = data.getRidestaus()!!
            rideId = data.getRideId()!!
            val rideRequestType = data.getRideRequestType()
            if (rideStatus == "") {
                isRouteLoaded = false
            }
            // For request type "6", the last moving point, or the current fix when none is known,
            // is saved as a start-trip row stamped with the current time and the last bearing; a
            // zero coordinate saves nothing.
            if (rideRequestType.equals("6", ignoreCase = false)) {
                try {
                    if (lastMovingLatLng == null) {
                        LocationState.appContext
                        val currentLat = LocationHelper.getLatitude()
                        val currentLng = LocationHelper.getLongitude()
                        lastMovingLatLng = LatLng(currentLat, currentLng)
                    }
                    val latLng = lastMovingLatLng
                    if (latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val list = ArrayList<StartTripMovingLatLngModel?>()
                        list.add(
                            StartTripMovingLatLngModel(
                                0L, latLng, rideId, currentTimeMillis, true, false,
                                LocationState.lastBearing
                            )
                        )
                        commonViewModel.insertStartTripMovingLatLng(list)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(nm_tag, e)
                }
            }
        }
    }


    /**
     * A non-null latLng is a reroute start: it replaces pickupLatLng and the "directionRe" counter
     * is raised; null requests a normal route and raises "direction". Each call adds a new
     * observer to a new result LiveData, and handleRouteSuccess receives latLng so it can tell a
     * reroute from a first draw.
     */
    fun fetchRouteDirection(latLng: LatLng?) {
        try {
            if (latLng != null) {
                pickupLatLng = latLng
                activity?.let {
                    incrementApiCounter(it, getSessionPref(), "directionRe")
                }
            } else {
                activity?.let {
                    incrementApiCounter(it, getSessionPref(), "direction")
                }
            }
            lastMovingLatLng = null
            val start = pickupLatLng
            routeDestination = destination
            // A null pickupLatLng makes the !! throw, which is logged, and no request is made.
            val directionLiveData = commonViewModel.getDirections(start!!, destination, waypoints)
            directionLiveData.observe(viewLifecycleOwner, Observer { result: Any? ->
                // No answer (null) leaves the map as it is.
                (result as DirectionResponseModel?)?.let { handleRouteSuccess(it, latLng) }
            })
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    fun showRideRequestRouteDelayed(json: JSONObject) {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
            }, 2000L)
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    // Builds an arc of points bending sideways between the two locations
    fun createCurvedRoutePoints(from: LatLng, to: LatLng): ArrayList<LatLng> {
        try {
            // A negative heading swaps the roles of the two ends, so the heading used lies between
            // 0 and 180 and the centre sits on the heading + 90 side; which way the arc bends then
            // depends on map direction, not on which end is from.
            var heading = SphericalUtil.computeHeading(from, to)
            val distance: Double
            val midPoint: LatLng
            if (heading < 0.0) {
                distance = SphericalUtil.computeDistanceBetween(from, to)
                heading = SphericalUtil.computeHeading(to, from)
                midPoint = SphericalUtil.computeOffset(to, distance * 0.5, heading)
            } else {
                distance = SphericalUtil.computeDistanceBetween(from, to)
                midPoint = SphericalUtil.computeOffset(from, distance * 0.5, heading)
            }
            val base = 1.0
            val divisor = 2 * 0.5
            // With divisor 1 the radius is 0.625 × distance and the centre is 0.375 × distance
            // from the midpoint; 0.375² + 0.5² = 0.625², so the circle passes through both ends.
            // Example: ends 1000 m apart give a centre 375 m off the line and a 625 m radius.
            val radius = (base + 0.25) * distance * 0.5 / divisor
            val center = SphericalUtil.computeOffset(midPoint, (base - 0.25) * distance * 0.5 / divisor, heading + 90.0)
            val startHeading = SphericalUtil.computeHeading(center, from)
            // The sweep from the from-end to the to-end is split into 1000 equal heading steps,
            // and the loop stops one step short of the end.
            val step = (SphericalUtil.computeHeading(center, to) - startHeading) / 1000
            val list = ArrayList<LatLng>()
            for (i in 0 until 1000) {
                list.add(SphericalUtil.computeOffset(center, radius, i * step + startHeading))
            }
            // The exact to point is appended, giving 1001 points; any failure returns an empty
            // list instead.
            list.add(to)
            return list
        } catch (e: Exception) {
            LoggerFactory.tag(nm_tag).log(e.toString())
            return ArrayList()
        }
    }


    /**
     * Clears everything drawn on the map, and drops the marker reference so the next
     * placeMarkerOrDefault creates a new marker rather than moving a removed one.
     */
    fun removeRouteMarkers() {
        mapMarker?.remove()
        mapMarker = null
        mapDelegate?.clear()
    }


    /**
     * Does nothing once the view is destroyed.
     */
    fun setHeaderLoading(show: Boolean) {
        val currentBinding = binding
        if (currentBinding != null) {
            val headerProgressLoader = currentBinding.headerProgress.headerProgressLoader
            headerProgressLoader.visibility = if (show) View.VISIBLE else View.GONE
        }
    }


    /**
     * With trusted contacts, the track link is sent to them and the safety screen is not opened;
     * with none, SafetyActivity opens with the link as the "trackLink" extra.
     */
    fun openSafetyScreen() {
        if (contactList.isNotEmpty()) {
            val shareLiveData = commonViewModel.shareTrackLink(trackLink, contactList)
            shareLiveData.observe(viewLifecycleOwner, Observer { result: Any? ->

            })
            return
        }
        val intent = Intent(requireContext(), SafetyActivity::class.java)
        intent.putExtra("trackLink", trackLink)
        startActivity(intent)
    }


    /**
     * Jumps without animation to the current fix at zoom 15.5 and places the marker there. A zero
     * coordinate asks LocationHelper for a location and sets locationActivationPending. Without
     * permission, it only reports location as disabled through dataShareModel, where
     * centerOnUserLocation asks for a location instead.
     */
    fun moveCameraToUserLocation() {
        try {
            val instance = LocationState.appContext
            if (LocationHelper.hasLocationPermission()) {
                val currentLat = LocationHelper.getLatitude()
                val currentLng = LocationHelper.getLongitude()
                if (currentLat == 0.0 || currentLng == 0.0) {
                    LocationHelper.requestLocation(requireActivity())
                    LocationState.locationActivationPending = true
                    return
                } else {
                    val currentLatLng = LatLng(currentLat, currentLng)
                    val movement = CameraPosition(
                        currentLatLng /* target = */,
                        15.5f /* zoom = */,
                        0f /* tilt = */,
                        0f /* bearing = */
                    )

                    mapDelegate?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(movement)
                    )

                    placeMarkerOrDefault(currentLatLng)

                }
            } else {
                dataShareModel.setLocationEnabled(
                    false
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * The map is set up once it is ready: my-location layer when fine location is granted,
     * gestures and zoom limits, the day or night style, then the camera, the bottom padding that
     * follows the panel height, and the map listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            val context = this.context
            // With no context attached, the day style is used.
            val isDarkMode = context != null && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            val mapStyle = if (isDarkMode) R.raw.map_style_night else R.raw.map_style
            // Stored before moveCameraToUserLocation, which reaches the map through mapDelegate.
            mapDelegate = googleMap
            // isMyLocationEnabled needs the location permission to have been granted, so it is
            // only set when fine location is granted.
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                googleMap.isMyLocationEnabled = true
            }
            setHeaderLoading(false)
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.uiSettings.isRotateGesturesEnabled = true
            googleMap.uiSettings.isZoomGesturesEnabled = true
            googleMap.isTrafficEnabled = true
            // 18.5 is also the zoom of the first live-tracking camera move, so that move is not
            // limited by this cap.
            googleMap.setMaxZoomPreference(18.5f)
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), mapStyle))
            googleMap.uiSettings.isMapToolbarEnabled = false
            moveCameraToUserLocation()
            try {
                // The view height stream is observed only once the map exists, so RideEventHandler
                // case 4 always has a map to apply it to.
                dataShareModel.getView_height().observe(viewLifecycleOwner, ObserverAdapter(RideEventHandler(this, 4), 26))
            } catch (e: Exception) {
                ErrorLogger.log(nm_tag, e)
            }
            setMapListeners()
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }

    /**
     * Finds the SupportMapFragment in this fragment's child manager under R.id.map; onMapReady is
     * called later with the ready map. A missing or different fragment makes the cast throw, which
     * is logged, and the map never becomes ready. The local mapFragment shadows the field, which
     * stays unchanged.
     */
    fun initMap() {
        try {
            val mf = childFragmentManager.findFragmentById(
                R.id.map
            ) as SupportMapFragment
            val mapFragment = mf
            mapFragment.getMapAsync(
                this
            )
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }

    /**
     * Same path as moveCameraToUserLocation when a location fix exists; without permission it asks
     * for a location and sets locationActivationPending instead of reporting location as disabled.
     */
    fun centerOnUserLocation() {
        try {
            LocationState.appContext
            val isPermissionAllow =
                LocationHelper.hasLocationPermission()
            if (isPermissionAllow) {
                val currentLat =
                    LocationHelper.getLatitude()
                val currentLng =
                    LocationHelper.getLongitude()
                if (currentLat == 0.0 || currentLng == 0.0) {
                    LocationHelper.requestLocation(
                        requireActivity()
                    )
                    LocationState.locationActivationPending =
                        true
                } else {
                    val currentLatLng =
                        LatLng(
                            currentLat,
                            currentLng
                        )
                    val movement = CameraPosition(
                        currentLatLng /* target = */,
                        15.5f /* zoom = */,
                        0f /* tilt = */,
                        0f /* bearing = */
                    )
                    mapDelegate?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            movement
                        )
                    )
                    placeMarkerOrDefault(
                        currentLatLng
                    )
                }
            } else {
                LocationHelper.requestLocation(
                    requireActivity()
                )
                LocationState.locationActivationPending =
                    true
            }
        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }


    /**
     * Camera move-start and camera idle events each go to a new FragmentListener instance.
     */
    fun setMapListeners() {
        try {

            mapDelegate?.setOnCameraMoveStartedListener(
                FragmentListener(this)
            )

            mapDelegate?.setOnCameraIdleListener(
                FragmentListener(this)
            )

        } catch (e: Exception) {
            ErrorLogger.log(nm_tag, e)
        }
    }




    /**
     * Moves the camera to the point a JSON event carries: a "drop" key goes to the drop point
     * (CameraMoveTask case 0), anything else is read as a "pickup" (case 1).
     */
    fun updateCameraFromJson(json: org.json.JSONObject) {
        // Runs the task at once on the calling thread.
        CameraMoveTask(json, this, if (json.has("drop")) 0 else 1).run()
    }

    /** Screen-change events RideMapObserver case 1 sets on every change of the shown screen. */
    val firstScreenChangeEvent = androidx.lifecycle.MutableLiveData<Any?>()
    val secondScreenChangeEvent = androidx.lifecycle.MutableLiveData<Any?>()

    /** Called by RideMapObserver when the tracking screen is shown; the callers give it no further work. */
    fun onTrackingScreenShown() {
    }
}
