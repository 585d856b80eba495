/*
 * Reads one ride's stored route points on a background thread and reports them through live data,
 * as either a SUCCESS resource with the points or an ERROR resource with the exception's message.
 */
package tasks

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RideRepository
import app.chart.Resource
import app.chart.ResourceStatus
import com.google.android.gms.maps.model.LatLng

/**
 * Worker step of the stop screen's location flow (ActionLambda kind 21): reads the route points
 * stored for [rideId] and posts them to [liveData]; a failed read posts ERROR with its message.
 * [latLng] is the driver's position the caller already holds; it is kept for the handler.
 */
class RepositoryTask(
    val kind: Int,
    val rideId: String,
    val repository: RideRepository,
    val latLng: LatLng,
    val liveData: MutableLiveData<Resource<List<LatLng>>>
) : Runnable {
    override fun run() {
        try {
            // All stored points are loaded first and then kept only where ride_id matches. An
            // unknown ride therefore yields an empty SUCCESS list, not an error.
            val points = repository.appDB.movingLatLngRepository().getAllPoints()
                .filter { it.ride_id == rideId }
                .map { it.lat_lng }
            liveData.postValue(Resource(ResourceStatus.SUCCESS, points, null))
        } catch (e: Exception) {
            // postValue is used because run may execute off the main thread. The posted message is
            // null when the exception carries none.
            liveData.postValue(Resource(ResourceStatus.ERROR, null, e.message))
        }
    }
}
