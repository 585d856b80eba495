package location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import app.context.LocationState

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

    /** True when the GPS provider is switched on. */
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val manager = LocationState.appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /** Opens the system location settings so the driver can switch location on. */
    @JvmStatic
    fun requestLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
