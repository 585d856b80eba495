/*
 * Handles clicks for RideStopFragment, with the action chosen by the type code. Type 0 only
 * changes the booking status. Any other type turns the owner's rideStops into pickup, drop and
 * intermediate-stop data. That data is written into the owner's fields and also collected in one
 * JSON object. Outside a ride the JSON goes to dataShareModel; during a ride a location request is
 * made instead.
 */
package app.ride2

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import app.util2.toStopsJsonArray
import logging.ErrorLogger
import org.json.JSONObject

class StopSubmitClickListener(private val type:Int,val owner:RideStopFragment) : View.OnClickListener{
    override fun onClick(v: View?) {

        when(type){
            // Type 0 reads no stop data and only sets booking status "000".
            0-> owner.dataShareModel.set_booking_fragment_status("000")
            else-> {
                try {
                    // Gathers pickup, drop and stop details so they can be passed on together at
                    // the end.
                    val pickupDropData= JSONObject()
                    // Only stops with a complete location and address are submitted
                    val filteredList = owner.rideStops.filter { stop ->
                        !(stop.latitude == 0.0 || stop.longitude == 0.0 || stop.address.isEmpty())
                    }.toMutableList()

                    // The last remaining stop becomes the drop location
                    var dropAddedIndex = filteredList.lastIndex
                    // copy keeps every other field and changes only the type. For example, stops
                    // [ORIGIN with a location, STOP with a location, STOP at 0.0, 0.0] filter to
                    // two entries, the second becomes DESTINATION, and no intermediate stop
                    // remains. An empty filtered list gives index -1 here, which throws and lands
                    // in the catch below.
                    val destinationPos = filteredList[dropAddedIndex].copy(addressType = "DESTINATION")
                    filteredList[dropAddedIndex] = destinationPos



                    val size=filteredList!!.size

                    // A new list on every click keeps stops from an earlier submit out of this
                    // one.
                    owner.stopList = ArrayList()
                    for (i in 0 until size) {
                        val newLocation = filteredList!![i]
                        when {
                            // If the origin was the only stop left after filtering, it was just
                            // retyped as DESTINATION, so no pickup is set.
                            newLocation.addressType == "ORIGIN" -> {
                                val pickup = LatLng(newLocation.latitude, newLocation.longitude)
                                owner.pickupLatLng = pickup
                                owner.pickupAddress = newLocation.address
                                pickupDropData.put("pickup", pickup)
                                pickupDropData.put("pickup_location", newLocation.address)
                                pickupDropData.put("pickup_short_address", newLocation.address)
                                pickupDropData.put("pickup_address_name", newLocation.address)
                            }

                            newLocation.addressType == "DESTINATION" -> {
                                val drop = LatLng(newLocation.latitude, newLocation.longitude)
                                owner.dropLatLng = drop
                                owner.dropAddress = newLocation.address
                                pickupDropData.put("drop", drop)
                                pickupDropData.put("drop_location", newLocation.address)
                                pickupDropData.put("drop_short_address", newLocation.address)
                                pickupDropData.put("drop_address_name", newLocation.address)
                            }

                            else -> {
                                // Every other type, including STOP, becomes a MultiStopViewModel,
                                // with the one address passed in three positions.
                                owner.stopList.add(
                                    MultiStopViewModel(
                                        "Stop",
                                        newLocation.stopId,
                                        newLocation.latitude,
                                        newLocation.longitude,
                                        newLocation.address,
                                        newLocation.address,
                                        newLocation.address,
                                        newLocation.status
                                    )
                                )
                            }
                        }
                    }

                    // The stop array is serialized only after the loop, so it holds exactly the
                    // entries added above.
                    pickupDropData.put(
                        "multi_stop_array_list",
                        owner.stopList.toStopsJsonArray()
                    )
                    pickupDropData.put("booking_type", "Meter")

                    // Only an exact true takes the in-ride path: it requests the location and
                    // leaves pickupDropData unsent, though the owner's pickup and drop fields are
                    // already updated.
                    if (owner.onRideStatus == true) {
                        owner.requestLocationForRide()
                    } else {
                        owner.dataShareModel.set_booking_fragment_status("6")
                        owner.dataShareModel.setPickupDropLocationShareBookingPage(pickupDropData)
                    }
                } catch (e: Exception) {
                    // Any failure, including the empty-list case, is only logged, and nothing is
                    // sent.
                    ErrorLogger.logError(owner.TAG, e)
                }
            }
        }

    }
}
