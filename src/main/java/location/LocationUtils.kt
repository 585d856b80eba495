package location

import android.location.Location

/**
 * The driver's last known location, set by the location updates callback. The coordinates read
 * 0.0 until a first fix arrives.
 */
object LocationUtils {
    @JvmStatic
    var lastLocation: Location? = null

    @get:JvmName("latitudeValue")
    @JvmStatic
    val latitude: Double
        get() = lastLocation?.latitude ?: 0.0

    @get:JvmName("longitudeValue")
    @JvmStatic
    val longitude: Double
        get() = lastLocation?.longitude ?: 0.0

    @JvmStatic
    fun getLatitude(): Double = latitude

    @JvmStatic
    fun getLongitude(): Double = longitude

    @JvmStatic
    fun currentLatitude(): Double = latitude

    @JvmStatic
    fun currentLongitude(): Double = longitude

    @JvmStatic
    fun getCurrentLatitude(): Double = latitude

    @JvmStatic
    fun getCurrentLongitude(): Double = longitude

    @JvmStatic
    fun getLastLatitude(): Double = latitude

    @JvmStatic
    fun getLastLongitude(): Double = longitude

    /** Whether GPS location is switched on. */
    @JvmStatic
    fun isLocationEnabled(): Boolean = app.location.LocationHelper.isLocationEnabled()

    /**
     * Asks Play services to switch location on: when the settings check fails with a resolvable
     * error, the system dialog is shown over the activity.
     */
    @JvmStatic
    fun requestLocationSettings(activity: android.app.Activity) {
        val locationRequest = com.google.android.gms.location.LocationRequest.Builder(
            com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY, 5000L
        ).build()
        val settingsRequest = com.google.android.gms.location.LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
        com.google.android.gms.location.LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequest)
            .addOnFailureListener { e ->
                if (e is com.google.android.gms.common.api.ResolvableApiException) {
                    e.startResolutionForResult(activity, 1002)
                }
            }
    }
}

