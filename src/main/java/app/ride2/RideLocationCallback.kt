/*
 * Reacts to a directions result. On success it adds the result's distance, duration and route
 * points to the base values given at construction, builds the pickup, stop and drop list, and
 * sends a location-change request through the fragment's view model. StopUpdateHandler observes
 * the result of that request. Loading shows progress, and every failure status shows the message
 * and stops observing resultLiveData.
 */
package app.ride2

import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.dispatch.DatabaseUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideLocationChangeServerRequest
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import torlanix.actions.StopCallback

class RideLocationCallback(
    private val owner: RideStopFragment,
    private val resultLiveData: LiveData<*>,
    private val baseDistance: Double,
    private val baseDuration: Long,
    private val baseRoute: ArrayList<LatLng>

) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val resource = it as Resource<*>

        when (resource.status) {

            ResourceStatus.SUCCESS -> {

                val model = resource.data as DirectionResponseModel?
                val distanceValue = (model?.distanceValue?.toDouble() ?: 0.0) + baseDistance
                // Duration is truncated to Long before baseDuration is added.
                val durationValue = (model?.durationValue?.toDouble() ?: 0.0).toLong() + baseDuration
                val latLng = model?.latLngList.orEmpty()

                // The full route is baseRoute followed by the new points, and it is used only for
                // the toll fare.
                val route = ArrayList<LatLng>().apply {
                addAll(baseRoute)
                addAll(latLng)
                }

                try {

                    val stopslist = JsonArray()
                    // Pickup goes in before forEachStop adds the stops and drop after, so both
                    // collections follow the order pickup, stops, drop.
                    stopslist.add(owner.buildPickupStopJson())

                    val latlnlist = ArrayList<LatLng>()
                    latlnlist.add(owner.pickupLatLng)
                    owner.forEachStop(StopCallback(6, stopslist, latlnlist))
                    latlnlist.add(owner.dropLatLng)

                    stopslist.add(owner.buildDropStopJson())



                    // Distance and duration are sent as Int, dropping any fraction.
                    val ServerRequest = OnRideLocationChangeServerRequest(
                        owner.rideId,
                        stopslist,
                        "PROFESSIONAL",
                        owner.sessionPref.getDriverProfile()?.professionalId,
                        distanceValue.toInt(),
                        durationValue.toInt(),
                        DatabaseUtils.findAirportFareCategories(owner.vehicleCategoryId,owner.stopsHolder,null,null,latlnlist),
                        DatabaseUtils.calculateTollFareAmount(route, owner.stops, owner.vehicleCategoryId)

                    )

                    val liveData = owner.viewModel().onRideLocationChange(ServerRequest)
                    // Stored on the fragment so the request LiveData stays reachable there after
                    // this callback returns.
                    owner.stopUpdates=liveData

                    liveData.observe(
                        owner.viewLifecycleOwner, ObserverAdapter(StopUpdateHandler(5, owner), 27))

                } catch (e: Exception) {
                    ErrorLogger.logError(owner.logTag, e)
                }
            }

            ResourceStatus.LOADING -> {
                owner.showProgress(null, true)
            }

            ResourceStatus.ERROR, ResourceStatus.NOINTERNET, ResourceStatus.INVALIDTOKEN,
            ResourceStatus.SESSION_EXPIRED, ResourceStatus.UNKNOWN -> {
                owner.showProgress(resource.message, false)
                // After a failure this source is no longer observed; a success leaves it observed.
                resultLiveData.removeObservers(owner.viewLifecycleOwner)
            }

        }

    }

}
