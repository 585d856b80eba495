package repository

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.RideLocationCallback
import app.ride2.RideStopFragment
import app.scanner.ObserverAdapter
import com.google.android.gms.maps.model.LatLng

/**
 * Consumes the stored route points of the stop screen (ActionLambda kind 21, [kind] 23): the
 * travelled distance of those points is the base, and the route from [latLng] through the
 * fragment's stops to the drop is requested; RideLocationCallback then sends the changed stops.
 * Failure statuses show the message and detach the observers.
 */
class ResultHandler(
    val fragment: RideStopFragment,
    val liveData: LiveData<*>,
    val latLng: LatLng,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val resource = p1 as Resource<*>
        when (resource.status) {
            ResourceStatus.LOADING -> fragment.showProgress(null, true)
            ResourceStatus.SUCCESS -> {
                liveData.removeObservers(fragment.viewLifecycleOwner)
                @Suppress("UNCHECKED_CAST")
                val points = ArrayList((resource.data as List<LatLng>?).orEmpty())
                var distance = 0.0
                val result = FloatArray(1)
                for (i in 0 until points.size - 1) {
                    Location.distanceBetween(points[i].latitude, points[i].longitude,
                        points[i + 1].latitude, points[i + 1].longitude, result)
                    distance += result[0]
                }
                val wayPoints = ArrayList(fragment.stopList.map { LatLng(it.stop_latitude, it.stop_longitude) })
                val directions = fragment.viewModel().getDirections(latLng, fragment.dropLatLng, wayPoints)
                val routeResult = MutableLiveData<Resource<Any?>>()
                directions.observe(fragment.viewLifecycleOwner, ObserverAdapter({ model: Any? ->
                    directions.removeObservers(fragment.viewLifecycleOwner)
                    routeResult.value = Resource(
                        if (model != null) ResourceStatus.SUCCESS else ResourceStatus.ERROR, model, null)
                }, 27))
                routeResult.observe(fragment.viewLifecycleOwner,
                    ObserverAdapter(RideLocationCallback(fragment, routeResult, distance, 0L, points), 27))
            }
            else -> {
                fragment.showProgress(resource.message, false)
                liveData.removeObservers(fragment.viewLifecycleOwner)
            }
        }
        return Unit
    }
}
