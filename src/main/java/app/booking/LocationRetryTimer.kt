/*
 * Runs one of two timed jobs, chosen by the constructor: a location search that fires once about a
 * second after the last restart, or a payment status check repeated every ten seconds. The search
 * path posts LOADING, runs a LocationSearchTask on the repository's disk executor and observes the
 * result under the fragment's view lifecycle. The polling path observes each status request with
 * the activity as owner.
 */
package app.booking

import android.os.CountDownTimer
import app.booking.SavedLocationsFragment
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.View.activity.WebviewActivity
import logging.Logger
import app.chart.Resource
import app.chart.Status
import task.LocationSearchTask
import app.util2.incrementApiCounter
import app.scanner.ObserverAdapter
import app.activity.callbacks.WebviewResultHandler

/**
 * Timer shared by the location search, which queries once the typing pause
 * has run out, and by the web view, which repeats its request every ten seconds.
 */
class LocationRetryTimer : CountDownTimer {
    // 0 -> location search; 1 -> web view request
    val phase: Int
    val target: Any
    val text: String

    /**
     * Long.MAX_VALUE keeps the countdown from ending in practice, so polling goes on until
     * cancel() is called.
     */
    constructor(activity: WebviewActivity, text: String) : super(Long.MAX_VALUE, 10000L) {
        phase = 1
        target = activity
        this.text = text
    }

    override fun onFinish() {
        when (phase) {
            0 -> {
                val fragment = target as SavedLocationsFragment
                // Skips the search once the fragment's binding is gone, so nothing is observed
                // after the view has been torn down.
                if (fragment.binding != null) {
                    val query = text
                    try {
                        val activity = fragment.activity
                        if (activity != null) {
                            incrementApiCounter(activity, fragment.sessionPref, "auto")
                        }
                        val viewModel = fragment.commonViewModel
                        val lat = fragment.latitude
                        val lon = fragment.longitude
                        // A zero in either coordinate sends a null position, so the search runs
                        // without a coordinate.
                        val coord = if (lat != 0.0 && lon != 0.0) {
                            LatLng(lat, lon)
                        } else null
                        val repository = viewModel.commonPageRepository
                        val liveData = MutableLiveData<Any>()
                        liveData.postValue(Resource(Status.LOADING, null, null))
                        repository.appExecutors.diskIO.execute(
                            LocationSearchTask(8, query, repository, liveData, coord)
                        )
                        val owner = fragment.viewLifecycleOwner
                        val handler = LocationSearchHandler(liveData, fragment, 2)
                        // Each firing builds its own LiveData, so results of an earlier search
                        // never reach this observer.
                        liveData.observe(owner, ObserverAdapter(handler, 1))
                    } catch (e: Exception) {
                        Logger.logError(fragment.logTag, e)
                    }
                }
            }

            else -> {}
        }
    }

    override fun onTick(l: Long) {
        when (phase) {
            0 -> {}
            else -> {
                // Every tick starts a new request and adds a new observer on that request's own
                // LiveData.
                val activity = target as WebviewActivity
                // The payment status by transaction id; the view model's request posts LOADING, then
                // the answer, or NOINTERNET without a connection.
                val liveData = activity.viewModel.checkTransactionStatus(text)
                val handler = WebviewResultHandler(liveData, activity)
                liveData.observe(activity, ObserverAdapter(handler, 6))
            }
        }
    }

    /**
     * The one second countdown is shorter than the 1200 ms interval, so the timer finishes after
     * about one second; phase 0 does nothing on its ticks anyway.
     */
    constructor(fragment: SavedLocationsFragment, text: String) : super(1000L, 1200L) {
        phase = 0
        target = fragment
        this.text = text
    }
}
