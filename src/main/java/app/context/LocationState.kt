/*
 * Process-wide singleton holding the fused-location client objects, the most recent fix with its
 * telemetry values, and LiveData for observers. LocationUpdateCallback writes lastLocation and the
 * bearing, speed, altitude and accuracy fields on each update. It also reads
 * locationActivationPending and rideSession to decide what to post. TaskCompleteListener reads
 * locationApi, locationRequest and locationCallback to start updates, so the request and callback
 * must be set before it runs. All fields are plain vars with no synchronisation.
 */
package app.context

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.SettingsClient
import kotlin.jvm.internal.Lambda
import session.SessionPreferences

/**
 * Shared state container holding live objects and latest values for device location.
 */
object LocationState {
    // application context
    var appContext: Context? = null

    // location objects
    var locationApi: FusedLocationProviderClient? = null
    var locationClient: SettingsClient? = null
    var locationRequest: LocationRequest? = null
    var locationListener: LocationListener? = null
    var locationCallback: LocationUpdateCallback? = null
    var lastLocation: Location? = null

    // system services
    var locationManager: LocationManager? = null

    // flags and ride session state
    var locationActivationPending: Boolean = false
    /**
     * Updates keep reposting the location event and lastLocationLiveData only while this reports
     * isActive() true; a null session counts as inactive.
     */
    var rideSession: SessionPreferences? = null

    // latest telemetry values
    var lastBearing: Float = 0f
    var lastDistance: Double = 0.0
    var lastSpeed: Float = 0f
    var lastAccuracy: Float = 0f
    var lastVerticalAccuracy: Float = 0f
    var lastHorizontalAccuracy: Float = 0f
    var lastHeading: Float = 0f
    var lastAltitude: Float = 0f

    // stored action callback
    var currentAction: Lambda<*>? = null

    // live data
    val lastLocationLiveData: MutableLiveData<Location?> = MutableLiveData()
    val locationActiveLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val locationStatusLiveData: MutableLiveData<String> = MutableLiveData()
}
