/*
 * Appends each stop's JSON entry and map point to two caller-supplied lists in one call, so the
 * same index in jsonList and points always describes the same stop.
 */
package torlanix.actions

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject

// Two-argument stop callback; [kind] 6 collects each stop's JSON entry and point into the lists
// of a ride location change, in stop order.
class StopCallback(
    val kind: Int,
    val jsonList: JsonArray,
    val points: ArrayList<LatLng>
) : Function2<JsonObject, LatLng, Unit> {
    override fun invoke(stop: JsonObject, point: LatLng) {
        jsonList.add(stop)
        points.add(point)
    }
}
