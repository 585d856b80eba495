/*
 * Handles clicks on the destination screen, with behaviour chosen by the type passed at
 * construction. Type 0 only sets the booking fragment status to "0". Any other type builds a JSON
 * location payload from the fragment's lastPriorityModel, or from the current device position when
 * that model is null. It then pushes the payload and a forced map move through dataShareModel and
 * finally sets the status to "4".
 */
package app.destination

import android.view.View
import app.ride2.RideMapFragment
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Utils.EnumClass.LocationSearchComingPage
import location.LocationUtils
import logging.ErrorLogger
import org.json.JSONObject

class DestinationClickListener(
    val activity: DestinationFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                activity.dataShareModel.set_booking_fragment_status("0")
            }

            else -> {
                try {
                    // Latitude and longitude are each taken from the model when it is non-null,
                    // otherwise from LocationUtils.
                    val lat = if (activity.lastPriorityModel != null) activity.lastPriorityModel!!.lat else LocationUtils.currentLatitude()
                    val lng = if (activity.lastPriorityModel != null) activity.lastPriorityModel!!.lng else LocationUtils.currentLongitude()
                    // A null model or null address gives an empty string, so these keys never hold
                    // null, and the same address also fills short_address below.
                    val address =
                        if (activity.lastPriorityModel != null && activity.lastPriorityModel!!.fullAddress != null) activity.lastPriorityModel!!.fullAddress else ""
                    val placeId =
                        if (activity.lastPriorityModel != null && activity.lastPriorityModel!!.placeId != null) activity.lastPriorityModel!!.placeId else ""

                    val jsonObject = JSONObject()
                    jsonObject.put("lat", lat)
                    jsonObject.put("lng", lng)
                    jsonObject.put("address", address)
                    jsonObject.put("place_id", placeId)
                    jsonObject.put("short_address", address)
                    activity.dataShareModel.set_map_tracking_data_share(jsonObject)
                    activity.dataShareModel.setForceLocationMove(LatLng(lat, lng))
                    RideMapFragment.lastRideId = LocationSearchComingPage.DESTINATION.toString()

                    // The status change comes last, after the map data and forced move have been
                    // shared.
                    activity.dataShareModel.set_booking_fragment_status("4")

                } catch (e: Exception) {
                    // Any exception, including one from the !! reads, is logged under the
                    // fragment's logTag, and the status is then left unchanged.
                    ErrorLogger.logError(activity.logTag, e)
                }
            }

        }
    }
}
