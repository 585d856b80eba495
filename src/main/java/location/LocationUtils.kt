/*
 * Wraps LocationHelper behind static calls and keeps the last known fix in the companion's
 * lastLocation. Every coordinate getter, whatever its name, reads that one field, so they always
 * agree and change together when a new fix is stored. Settings checks and update control are
 * forwarded to LocationHelper unchanged.
 */
package location

import android.app.Activity
import android.location.Location
import app.location.LocationHelper

/**
 * An instance is the location event posted on the EventBus (kind 16: location switched on, posted
 * on activation, on each fix during a ride and before the location-settings dialog).
 * The companion holds the driver's last known location, set by the location updates callback. The
 * coordinates read 0.0 until a first fix arrives.
 */
class LocationUtils(val kind: Int) {
    companion object {
        /**
         * Until a fix arrives, latitude and longitude read 0.0, which is also what a real fix at
         * 0°, 0° gives, so 0.0 alone can't show that no fix exists yet.
         */
        @JvmStatic
        var lastLocation: Location? = null

        /**
         * JvmName renames the property getters so that the static getLatitude and getLongitude
         * functions below can exist without a JVM signature clash.
         */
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

        @JvmStatic
        fun isLocationEnabled(): Boolean = LocationHelper.isLocationEnabled()

        @JvmStatic
        fun requestLocationSettings(activity: Activity) = LocationHelper.requestLocationSettings(activity)

        /** True while location updates are running (see LocationHelper.start). */
        @JvmStatic
        fun isConnected(): Boolean = LocationHelper.isConnected()

        /** Stops the running location updates. */
        @JvmStatic
        fun disconnect() = LocationHelper.disconnect()

        /** Starts location updates from a screen (PermissionCheckActivity after the permission flow). */
        @JvmStatic
        fun start(context: android.content.Context) {
            // init is called before start on every call, handing LocationHelper the given context.
            LocationHelper.init(context)
            LocationHelper.start()
        }
    }
}
