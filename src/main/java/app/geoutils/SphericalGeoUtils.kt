/*
 * Computes the corners of a square around a centre with SphericalUtil.computeOffset, using
 * headings of 45, 135, 225 and 315 degrees clockwise from north.
 */
package app.geoutils

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Corner points on the earth's sphere, over the maps utility library.
 */
object SphericalGeoUtils {
    /**
     * The four corners of a square centred on a point, keyed "northeast", "southeast",
     * "southwest" and "northwest", each HALF_DIAGONAL_METERS from the centre.
     */
    @JvmStatic
    fun getSquareCorners(center: LatLng): Map<String, LatLng> = mapOf(
        "northeast" to SphericalUtil.computeOffset(center, HALF_DIAGONAL_METERS, 45.0),
        "southeast" to SphericalUtil.computeOffset(center, HALF_DIAGONAL_METERS, 135.0),
        "southwest" to SphericalUtil.computeOffset(center, HALF_DIAGONAL_METERS, 225.0),
        "northwest" to SphericalUtil.computeOffset(center, HALF_DIAGONAL_METERS, 315.0)
    )

    /**
     * This is the distance from the centre to each corner, so each side is about 100 × √2 ≈ 141
     * metres.
     */
    private const val HALF_DIAGONAL_METERS = 100.0
}
