/*
 * Straight-line distance and travel-time estimates between two map points, computed with
 * SphericalUtil and formatted for the trip and request screens.
 */
package app.maps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Distances and their estimates on the earth's sphere, over the maps utility library.
 */
object GeoHelper {
    /**
     * The distance in metres, narrowed from double to Float.
     */
    @JvmStatic
    /** Float, as the travelled-distance sums of the trip screen (RideLocationUpdate) add it up. */
    fun distanceBetween(from: LatLng, to: LatLng): Float = SphericalUtil.computeDistanceBetween(from, to).toFloat()

    /** Average speed assumed for a straight-line time estimate, metres per second (30 km/h). */
    private const val ESTIMATE_SPEED_MPS = 30000.0 / 3600.0

    /**
     * Time estimate between two points when the server gave none: the straight-line distance at
     * [ESTIMATE_SPEED_MPS], as hours and minutes.
     */
    @JvmStatic
    fun estimateDuration(origin: LatLng, destination: LatLng): String {
        // Example: 5 km at 30 km/h is 5000 / 8.333 = 600 s, giving 0 hours and 10 minutes. toInt
        // truncates the seconds, and any part of a minute left over is dropped.
        val totalSeconds = (SphericalUtil.computeDistanceBetween(origin, destination) / ESTIMATE_SPEED_MPS).toInt()
        return date.DateUtils.formatHoursMinutes(totalSeconds / 3600, (totalSeconds % 3600) / 60)
    }

    /** Straight-line distance between two points, formatted in [distanceUnit]. */
    @JvmStatic
    fun estimateDistance(origin: LatLng, destination: LatLng, distanceUnit: String?): String =
        app.util2.formatDistance(distanceUnit, SphericalUtil.computeDistanceBetween(origin, destination))

    /**
     * Distance to the pickup shown first on a request card, in [distanceUnit]. No road route is known
     * on the card, so this is the straight-line distance (as [estimateDistance]).
     */
    @JvmStatic
    fun formatRouteDistance(from: LatLng, to: LatLng, distanceUnit: String?): String =
        estimateDistance(from, to, distanceUnit)

    /** Straight-line distance shown in parentheses on a request card; no unit is given, so km/m. */
    @JvmStatic
    fun formatStraightDistance(from: LatLng, to: LatLng): String =
        app.util2.formatDistance(null, SphericalUtil.computeDistanceBetween(from, to))
}
