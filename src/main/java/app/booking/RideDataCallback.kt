/*
 * Observes JSON payloads for the ride booking fragment and copies their values into it. Type 0
 * takes distance and duration, saves them in session preferences and then asks for a fare
 * estimate. Any other type takes pickup, drop and stop details and forwards the payload to the
 * shared data model for the route path. A null payload is ignored, and a missing key or wrong
 * value type is caught and logged.
 */
package app.booking

import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import logging.ErrorLogger.logException
import app.util2.parseMultiStops
import org.json.JSONObject

class RideDataCallback(val owner: RideBookingFragment, val type: Int) : Observer<JSONObject?> {

    override fun onChanged(it: JSONObject?) {
        when (type) {
            0 -> {
                it?.let {
                    try {
                        val distanceMapText = it.getString("distance_value")
                        // The distance and duration values are kept in originLocality and
                        // destinationLocality, and are read back from those fields below to be
                        // saved under the value keys.
                        owner.originLocality = distanceMapText

                        val durationMapText = it.getString("duration_value")
                        owner.destinationLocality = durationMapText

                        val kmTextCal = it.getString("distance")
                        val hoursTextCal = it.getString("duration")

                        val entity = owner.sessionPref
                        val distanceText = owner.originLocality
                        val durationText = owner.destinationLocality
                        // All four values are written first and committed with a single apply
                        val editor = entity.editor
                        editor?.putString(entity.distanceKey, kmTextCal)
                        editor?.putString(entity.distanceValueKey, distanceText)
                        editor?.putString(entity.durationKey, hoursTextCal)
                        editor?.putString(entity.durationValueKey, durationText)
                        editor?.apply()

                        // The fare request runs only after all four values are in the editor and
                        // applied.
                        owner.fetchFareEstimate()
                    } catch (e: Exception) {
                        logException(owner.logTag, e)
                    }
                }
            }

            else -> {
                it?.let {
                    try {
                        owner.pendingJson = it
                        // Pickup and drop must be LatLng objects placed into the JSONObject; any
                        // other type throws and is caught below.
                        owner.originLatLng = it.get("pickup") as LatLng
                        owner.destinationLatLng = it.get("drop") as LatLng
                        owner.originFullAddress = it.getString("pickup_location")
                        owner.destinationFullAddress = it.getString("drop_location")
                        owner.originAddressName = it.getString("pickup_address_name")
                        owner.destinationAddressName = it.getString("drop_address_name")
                        owner.originShortAddress = it.getString("pickup_short_address")
                        owner.destinationShortAddress = it.getString("drop_short_address")

                        // Without the multi-stop key, the previous stop list is left unchanged.
                        if (it.has("multi_stop_array_list")) {
                            val multiStopsJsonArray = it.getJSONArray("multi_stop_array_list")
                            owner.multiStopList = parseMultiStops(multiStopsJsonArray)
                        }

                        // pendingJson is the same object as the payload, so the marker flag is
                        // added to the object forwarded on the next line.
                        owner.pendingJson.put("custom_marker_show_status", true)
                        owner.dataShareModel.set_two_point_direction_path(owner.pendingJson)
                    } catch (e: Exception) {
                        logException(owner.logTag, e)
                    }
                }
            }
        }
    }
}
