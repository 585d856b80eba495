/*
 * Keeps the driver's position feed. The app context and last bearing live in LocationState and the
 * last fix in LocationUtils, and this object starts and stops fused location updates over them.
 * init or requestLocation must run first, because every check returns false or does nothing while
 * no context is stored. start registers a LocationUpdateCallback on the main looper and keeps it
 * as activeCallback, which also serves as the running flag that disconnect clears. A one-shot
 * action set in pendingCallback is consumed by onLocation.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.context.LocationState
import app.context.LocationUpdateCallback
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import location.LocationUtils

/**
 * The driver's location for the map and trip screens: permission and GPS checks, the last fix
 * (kept in LocationUtils by LocationUpdateCallback), starting updates, and one action that waits
 * for the next fix.
 */
object LocationHelper {
    /** The location state lives in LocationState; these read and write it. */
    @JvmStatic
    var appContext: Context?
        get() = LocationState.appContext
        set(value) {
            LocationState.appContext = value
        }

    /** Runs once with the next fix, or at once when a fix is already known. */
    @JvmStatic
    var pendingCallback: ((Location) -> Any?)? = null
        set(value) {
            field = value
            // If a fix is already known when a callback is set, it runs at once. onLocation takes
            // the action, clears this property (the nested set finds nothing waiting) and calls
            // the action with the last fix. With no fix yet, the action waits for the next
            // onLocation.
            LocationUtils.lastLocation?.let { onLocation(it) }
        }

    /**
     * Read from LocationState on every access, so it always reflects the last stored bearing.
     */
    @JvmStatic
    val bearing: Float
        get() = LocationState.lastBearing

    @JvmStatic
    fun init(context: Context) {
        // Only the application context is stored, so an activity passed in is not retained.
        appContext = context.applicationContext
    }

    @JvmStatic
    fun hasLocationPermission(): Boolean {
        // Without a stored context this reports no permission, which makes start return early
        // before init.
        val context = appContext ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isLocationEnabled(): Boolean {
        // A missing context, or a service that is not a LocationManager, counts as disabled. Only
        // the GPS provider is checked, so network-only location reads as off.
        val manager = appContext?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    @JvmStatic
    fun getLatitude(): Double = LocationUtils.getLatitude()

    @JvmStatic
    fun getLongitude(): Double = LocationUtils.getLongitude()

    /** Starts location updates when permission is granted. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun start() {
        val context = appContext ?: return
        if (!hasLocationPermission()) return
        // A second start while updates are running is ignored, so only one callback is registered
        // through this object at a time.
        if (isConnected()) return
        // High accuracy with a 5000 ms interval, which asks for one update about every five
        // seconds.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).build()
        // The callback is stored in activeCallback before the request is sent, so isConnected
        // reports true from this call on.
        LocationServices.getFusedLocationProviderClient(context)
            .requestLocationUpdates(request, LocationUpdateCallback().also { activeCallback = it }, Looper.getMainLooper())
    }

    /** The callback of the running location updates; null while updates are stopped. */
    @JvmStatic
    var activeCallback: LocationCallback? = null

    /** True while location updates started by [start] are running. */
    @JvmStatic
    fun isConnected(): Boolean = activeCallback != null

    /** Stops the location updates started by [start]. */
    @JvmStatic
    fun disconnect() {
        // When no updates are running there is nothing to stop.
        val callback = activeCallback ?: return
        // The callback is cleared first, so a repeated call returns at once.
        activeCallback = null
        val context = appContext ?: return
        // Removal passes the same callback object that start registered, which the fused client
        // needs in order to match it.
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(callback)
    }

    /** Asks for the location permission when it is missing, else starts updates. */
    @JvmStatic
    fun requestLocation(activity: Activity) {
        // An activity can start the flow before init has run; its application context is then
        // stored.
        if (appContext == null) init(activity)
        if (!hasLocationPermission()) {
            // The answer reaches the activity's onRequestPermissionsResult with request code 1001.
            // Updates are not started from here after the grant, so a later call must start them.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                1001
            )
            return
        }
        start()
    }

    /** Hands a new fix to the waiting action, once. */
    @JvmStatic
    fun onLocation(location: Location) {
        val action = pendingCallback ?: return
        // The action is cleared before it is called, so it runs only once even if onLocation is
        // reached again while it runs.
        pendingCallback = null
        action(location)
    }

    /**
     * Asks Play services to switch location on: when the settings check fails with a resolvable
     * error, the system dialog is shown over the activity.
     */
    @JvmStatic
    fun requestLocationSettings(activity: Activity) {
        // This is the same high-accuracy, five-second request that start uses, so the settings
        // check matches what updates will ask for.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).build()
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
            .setAlwaysShow(true)
            .build()
        // Only a resolvable failure shows the system dialog, and its answer reaches the activity's
        // onActivityResult with code 1002. Success and other failures do nothing here.
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequest)
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) e.startResolutionForResult(activity, 1002)
            }
    }
}

