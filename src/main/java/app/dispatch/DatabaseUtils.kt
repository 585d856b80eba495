/*
 * Both functions work on lists already loaded by the caller and read no database. They sum amounts
 * as doubles and return 0.0 when nothing applies. Point-in-polygon tests go to CoroutineUtils and
 * segment crossings to SharedHelpers, with one call per point or edge pair.
 */
package app.dispatch

import app.geometry.Point2
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import helpers.SharedHelpers
import results.CoroutineUtils

/**
 * Fare extras worked out on the device before a booking is sent: the airport fare of the points a
 * ride touches and the tolls its route crosses. Both follow the end-of-ride sums in
 * BookingLoader.getTollEndInput, applied to planned points instead of recorded ones.
 */
object DatabaseUtils {

    /**
     * Airport fare of one vehicle category: for every point (pickup, stops, drop) that lies inside
     * an airport polygon, that airport's fare for the category is added once. A null point is
     * skipped; a list entry that is not an airport row is ignored.
     */
    @JvmStatic
    fun findAirportFareCategories(
        categoryId: String,
        airports: List<*>?,
        origin: LatLng?,
        destination: LatLng?,
        stops: List<LatLng>
    ): Double {
        // Points are gathered as origin, stops, then destination. The order does not change the
        // sum.
        val points = ArrayList<LatLng>()
        origin?.let { points.add(it) }
        points.addAll(stops)
        destination?.let { points.add(it) }
        var total = 0.0
        airports?.forEach { entry ->
            val airport = entry as? AirportListItemDBModel ?: return@forEach
            // Only the first fare entry for the category counts, and an airport with no entry for
            // this category adds nothing.
            val fare = airport.fareCategoryList.firstOrNull { it.categoryId == categoryId } ?: return@forEach
            for (point in points) {
                if (CoroutineUtils.isPointInPolygon(point, airport.locationCoordinates)) {
                    // The fare is added per point inside, so a pickup and a drop in the same
                    // airport with a fare of 15 give 30.
                    total += fare.amount
                }
            }
        }
        return total
    }

    /**
     * Toll total of one vehicle category along a route: each consecutive pair of route points is
     * tested against the edges of every toll polygon, and a crossed toll is charged once.
     */
    @JvmStatic
    fun calculateTollFareAmount(
        route: List<LatLng>?,
        tolls: List<TollListItemModel>?,
        categoryId: String
    ): Double {
        if (route == null || tolls == null) return 0.0
        val charged = HashSet<String>()
        var total = 0.0
        // With fewer than two route points, route.size - 1 is zero or negative, so the loop never
        // runs and 0.0 is returned.
        for (i in 0 until route.size - 1) {
            val from = route[i]
            val to = route[i + 1]
            for (toll in tolls) {
                // A toll already charged is skipped on later segments, so a route that crosses the
                // same toll twice pays it once.
                if (toll.toll_id in charged) continue
                val polygon = toll.polygon_list
                var crosses = false
                // Only consecutive vertex pairs k and k+1 are tested, and no edge joins the last
                // vertex back to the first.
                for (k in 0 until polygon.size - 1) {
                    if (SharedHelpers.segmentsIntersect(
                            Point2(from.latitude, from.longitude),
                            Point2(to.latitude, to.longitude),
                            Point2(polygon[k].latitude, polygon[k].longitude),
                            Point2(polygon[k + 1].latitude, polygon[k + 1].longitude)
                        )
                    ) {
                        crosses = true
                        break
                    }
                }
                if (!crosses) continue
                // A crossed toll with no entry for the category is neither charged nor recorded,
                // so later segments test it again.
                val category = toll.toll_category_list.firstOrNull { it.category_id == categoryId } ?: continue
                total += category.Amount
                charged.add(toll.toll_id)
            }
        }
        return total
    }
}
