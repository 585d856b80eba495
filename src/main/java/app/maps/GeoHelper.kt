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
}
