/*
 * Reacts to values delivered to RideStopFragment, with the branch chosen by the type code. The
 * branches cover the following. Airport locations are converted to LatLng points. A stop is
 * removed or opened for location search. The stop list is rebuilt from shared
 * AddMultiStopItemModel entries. Stop items are stored. A location-change request result is
 * reported. Each branch reads and writes the owner's rideStops, adapter and dataShareModel, so
 * list changes are followed by an adapter submit and updateButtonState.
 */
package app.ride2

import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.Ridemodel.OnrideLocationChangeModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.Utils.EnumClass.LocationSearchComingPage
import com.talrador.baseapp.View.model.ServerRequestModel.AddMultiStopItemModel
import location.LocationUtils
import logging.ErrorLogger
import org.json.JSONObject
import app.chart.Resource
import app.ui.listeners3.RideStop

class StopUpdateHandler(private val type:Int,val owner:RideStopFragment) : Function1<Any?, Unit>{
    override fun invoke(it: Any?) {

        when(type){
            0-> {
                // A null list clears airportLatLngList to empty rather than keeping the old
                // points.
                val list = it as List<AirportLocationLocalModel>?
                owner.airportLatLngList = if (list != null) {
                    list.map { item -> LatLng(item.latitude, item.longitude) }
                } else {
                    emptyList()
                }
            }
            1-> {
                val data=it as RideStop
                try {
                    // Searches by id; when nothing matches, index stays -1 and the list is left
                    // untouched.
                    val iterator = owner.rideStops.iterator().withIndex()
                    var index = -1
                    for ((i, item) in iterator) {
                        if (item.id == data.id) {
                            index = i
                            break
                        }
                    }

                    if (index >= 0 && index < owner.rideStops.size) {
                        owner.rideStops.removeAt(index)
                        // Append a blank stop when none is left and the limit allows it
                        val hasEmptyStop = owner.rideStops.isNotEmpty() && owner.rideStops.any { stop -> stop.latitude==0.0&&stop.longitude==0.0 }
                        if(!hasEmptyStop&&(owner.rideStops.size<=owner.maxStopCount))
                            // The current time in milliseconds serves as the new stop's id,
                            // keeping it apart from ids built from type and index.
                            owner.rideStops.add(
                                RideStop(
                                    System.currentTimeMillis().toString(),
                                    "",
                                    "",
                                    0.0,
                                    0.0,
                                    "",
                                    "STOP",
                                    null,
                                    true,
                                    owner.onRideStatus==false,
                                    "Stop",
                                    ""
                                )
                            )
                        owner.resetStops(true)
                        val stopAdapter = owner.adapter
                        if (stopAdapter != null) {
                            // Submitting null before the new list makes the ListAdapter drop its
                            // old items, so every row is bound again rather than diffed.
                            stopAdapter.submitList(null)
                            stopAdapter.submitList(owner.rideStops.toList())
                        }
                        owner.updateButtonState()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(owner.logTag, e)
                }
            }
            2-> {
                val data = it as RideStop
                try {
                    // If the tapped stop is no longer in rideStops, index stays -1 and no entry
                    // below is marked as selected.
                    var index = -1
                    for ((i, item) in owner.rideStops.withIndex()) {
                        if (item.id == data.id) {
                            index = i
                            break
                        }
                    }
                    val trackingData=JSONObject()
                    val address=data.address
                    // Both coordinates must be non-zero; for example, 12.5 with 0.0 takes the else
                    // branch. Only a located stop moves the map, and its address also fills
                    // place_id and short_address.
                    if(data.latitude!=0.0&&data.longitude!=0.0) {
                        val lat=data.latitude
                        val lng=data.longitude
                        trackingData.put("lat", lat)
                        trackingData.put("lng", lng)
                        trackingData.put("address", data.address)
                        trackingData.put("place_id", address)
                        trackingData.put("short_address", address)
                        owner.dataShareModel.setForceLocationMove(LatLng(lat,lng))
                    }else{
                        // Without a location yet, the search starts at the current position
                        trackingData.put("lat", LocationUtils.currentLatitude())
                        trackingData.put("lng", LocationUtils.currentLongitude())
                        trackingData.put("address", "")
                        trackingData.put("place_id","")
                        trackingData.put("short_address","")

                    }
                    val stops = ArrayList<AddMultiStopItemModel>()
                    for ((i, stop) in owner.rideStops.withIndex()) {

                        val dm = AddMultiStopItemModel(
                            stop.latitude,
                            stop.longitude,
                            stop.address,
                            stop.addressType,
                            stop.status,
                            stop.stopId,
                            i == index
                        )
                        stops.add(dm)
                    }
                    owner.dataShareModel.setAddMultiStopAddModelList(stops)
                    owner.dataShareModel.set_map_tracking_data_share(trackingData)
                    RideMapFragment.lastRideId = LocationSearchComingPage.STOP_ADD.toString()
                    // The booking status changes last, after the stop list, tracking data and
                    // lastRideId are already set.
                    owner.dataShareModel.set_booking_fragment_status("4")
                } catch (e: Exception) {
                    ErrorLogger.logError(owner.logTag, e)
                }

            }

            3-> {
                // Removing every addMultiStopList observer tied to the view lifecycle means only
                // the first delivery is handled until something observes again.
                val list=it as ArrayList<AddMultiStopItemModel>?
                owner.addMultiStopList.removeObservers(owner.viewLifecycleOwner)
                try {
                    // The list is replaced, not cleared, so any reference to the old rideStops
                    // keeps its contents.
                    owner.rideStops = ArrayList()
                    if (list != null && list.isNotEmpty()) {
                        val size = list.size
                        var stopIndex: Int? = null

                        for (i in 0 until size) {
                            val item = list[i]

                            if (item.type == "STOP") {
                               // The number counts STOP entries, and other types keep the last
                               // number. For example, [ORIGIN, STOP, STOP, DESTINATION at 0.0,
                               // 0.0] gets null, 1, 2, then null, because the empty last entry is
                               // reset. A located DESTINATION there would get 2.
                               stopIndex=(stopIndex?:0)+1
                            }
                            // An empty last entry gets no stop number
                            if (i == list.lastIndex&&item.latitude==0.0&&item.longitude==0.0)
                                stopIndex=null


                            // Ids are type plus position, such as "STOP1". Both flags are true for
                            // every type except ORIGIN.
                            owner.rideStops.add(
                                RideStop(
                                    item.type + i,
                                    item.address,
                                    item.address,
                                    item.latitude,
                                    item.longitude,
                                    "",
                                    item.type,
                                    stopIndex,
                                    item.type != "ORIGIN",
                                    item.type != "ORIGIN",
                                    item.stopId,
                                    item.stopStatus
                                )
                            )
                        }

                    }else{
                        // With no entries, the screen starts from a blank origin and one blank
                        // stop.
                        owner.rideStops.add(
                            RideStop(
                                "ORIGIN",
                                "",
                                "",
                                0.0,
                                0.0,
                                "",
                                "ORIGIN",
                                null,
                                true,
                                false,
                                "",
                                ""
                            )
                        )
                        owner.rideStops.add(
                            RideStop(
                                "STOP",
                                "",
                                "",
                                0.0,
                                0.0,
                                "",
                                "STOP",
                                null,
                                true,
                                true,
                                "Stop",
                                ""
                            )
                        )
                    }
                    // Unlike removal, this submits without a null first, so the adapter diffs
                    // against its current items.
                    owner.adapter?.submitList(owner.rideStops.toList())
                    owner.updateButtonState()
                    owner.applyRideDetails()
                } catch (e: Exception) {
                    ErrorLogger.logError(owner.logTag, e)
                }
            }
            4-> {
                if (it != null) {
                    // A null value leaves the previously stored stopItems in place.
                    owner.stopItems=it as List<AddMultiStopItemModel>
                }
            }
            else->{
                val resource = it as Resource<*>
                // Branches depend on the declaration order of the status enum, so reordering its
                // constants changes which branch runs; ordinals not listed here do nothing.
                when (resource.status.ordinal) {
                    0 -> owner.showProgress(null, true)
                    1 -> {
                        // Once a result arrives, stopUpdates observers are detached so later
                        // values of it are not handled again.
                        owner.stopUpdates?.removeObservers(owner.viewLifecycleOwner)
                        val res = resource.data as OnrideLocationChangeModel?
                        owner.showProgress(res?.message, false)
                        owner.dataShareModel.set_booking_fragment_status("0")
                    }

                    2, 3, 4 -> {
                        owner.stopUpdates?.removeObservers(owner.viewLifecycleOwner)
                        // Outcomes 2 to 4 hide the progress with the resource message and leave
                        // the booking status unchanged.
                        owner.showProgress(resource.message, false)
                    }

                }
            }
        }
    }
}
