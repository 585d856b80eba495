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
}
