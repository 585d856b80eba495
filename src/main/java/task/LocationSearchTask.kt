/*
 * A runnable that builds a GeocodeSearchTask from a stored query, bias location and repository,
 * then runs it immediately. The search therefore happens on whichever thread executes this
 * runnable, and its result is posted to the given live data.
 */
package task

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.GeocodeSearchTask
import app.api.typetokens.RouteRequester
import app.chart.Resource
import com.google.android.gms.maps.model.LatLng

/**
 * The place search LocationRetryTimer queues (kind 8 of a merged runnable; only that kind is
 * constructed). Runs the autocomplete search of GeocodeSearchTask with no provider given, so the
 * Google URL with the stored map key is used; the result is posted to [liveData].
 */
class LocationSearchTask(
    private val kind: Int,
    private val query: String,
    private val repository: RouteRequester,
    private val liveData: MutableLiveData<*>,
    private val location: LatLng?
) : Runnable {

    override fun run() {
        // The cast to Resource<Any> is unchecked, so it never fails here whatever the live data's
        // declared element type.
        @Suppress("UNCHECKED_CAST")
        GeocodeSearchTask(query, null, null, location, repository, liveData as MutableLiveData<Resource<Any>>).run()
    }
}
