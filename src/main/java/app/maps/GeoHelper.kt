package app.maps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Distances (metres), headings (degrees clockwise from north) and offsets on the earth's sphere,
 * over the maps utility library.
 */
object GeoHelper {
    @JvmStatic
    fun computeDistance(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    @JvmStatic
    /** Float, as the travelled-distance sums of the trip screen (RideLocationUpdate) add it up. */
    fun distanceBetween(from: LatLng, to: LatLng): Float = SphericalUtil.computeDistanceBetween(from, to).toFloat()

    @JvmStatic
    fun distanceInMeters(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    @JvmStatic
    fun distance(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    @JvmStatic
    fun compareDistance(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    @JvmStatic
    fun computeHeading(from: LatLng, to: LatLng): Double = SphericalUtil.computeHeading(from, to)

    @JvmStatic
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng =
        SphericalUtil.computeOffset(from, distance, heading)

    /** Average speed assumed for a straight-line time estimate, metres per second (30 km/h). */
    private const val ESTIMATE_SPEED_MPS = 30000.0 / 3600.0

    /**
     * Time estimate between two points when the server gave none: the straight-line distance at
     * [ESTIMATE_SPEED_MPS], as hours and minutes.
     */
    @JvmStatic
    fun estimateDuration(origin: LatLng, destination: LatLng): String {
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
