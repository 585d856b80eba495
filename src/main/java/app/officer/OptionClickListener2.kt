/*
 * Handles a click by starting one of two requests on the officer repository and wiring the
 * fragment to observe the LiveData that carries the result. Each branch first sets that LiveData
 * to LOADING. It then either queues a TaskRunnable on the repository's pool executor or posts
 * NOINTERNET. Last, it makes the fragment's view lifecycle owner the only observer, through an
 * ObserverAdapter that wraps a ResultHandler. The online/offline branch checks location first, and
 * only when going online.
 */
package app.officer

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.camera.TaskRunnable
import app.chart.Resource
import app.chart.ResourceStatus
import app.context.LocationState
import location.LocationUtils
import app.scanner.ObserverAdapter
import app.observers.ResultHandler
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptRequestModel

/**
 * type 0 expects an OrderAlertFragment and sends an accept request; any other type expects a
 * HomeOnlineOfflineFragment and toggles online status. The cast throws if the fragment does not
 * match.
 */
class OptionClickListener2(private val type: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val acceptFragment = fragment as OrderAlertFragment
                val requestModel = ResponseOfficerAcceptRequestModel(acceptFragment.requestId)
                val repository = acceptFragment.officerViewModel.repository
                val liveData = repository.acceptResponseData
                // Setting value is synchronous, so this must run on the main thread. The observer
                // attached below still receives it, because LiveData hands its latest value to a
                // newly active observer.
                liveData.value = Resource(ResourceStatus.LOADING, null, null)
                if (repository.connectiondetector.isNetworkAvailable()) {
                    repository.appExecutors.poolExecutor.execute(TaskRunnable(24, repository, requestModel))
                } else {
                    // postValue defers delivery to the main thread, so NOINTERNET replaces LOADING
                    // after this click handler returns.
                    liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection"))
                }
                acceptFragment.viewModelOwner = liveData
                // Earlier observers are cleared first, so repeated clicks leave a single observer
                // and handler instead of stacking them.
                liveData.removeObservers(acceptFragment.viewLifecycleOwner)
                liveData.observe(acceptFragment.viewLifecycleOwner, ObserverAdapter(ResultHandler(acceptFragment, 13), 20))
            }
            else -> {
                val homeFragment = fragment as HomeOnlineOfflineFragment
                // The location checks apply only when the stored state is offline. An online
                // officer can go offline without location services or a fix.
                if (!homeFragment.sessionPref.isOfficerOnline()) {
                    if (!LocationUtils.isLocationEnabled()) {
                        LocationUtils.requestLocationSettings(homeFragment.requireActivity())
                        // Records that a settings request is open. Nothing is sent on this click
                        // and the LiveData is left unchanged.
                        LocationState.locationActivationPending = true
                        return
                    }
                    // No location fix yet
                    if (LocationUtils.getLatitude() == 0.0 && LocationUtils.getLongitude() == 0.0) {
                        val context = homeFragment.requireContext()
                        val message = homeFragment.resources.getString(2131952186)
                        if (!message.isNullOrEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // Returning here sends no request and leaves the LiveData without a
                        // LOADING state.
                        return
                    }
                }
                val repository = homeFragment.officerViewModel.repository
                val liveData = repository.statusLiveData
                liveData.value = Resource(ResourceStatus.LOADING, null, null)
                if (repository.connectiondetector.isNetworkAvailable()) {
                    // The requested state is the opposite of the stored one. For example, stored
                    // offline (false) gives goOnline = true. It is read from the repository's
                    // sessionPref, not from the fragment's sessionPref checked above.
                    val goOnline = !repository.sessionPref.isOfficerOnline()
                    val requestModel = OnlineStatusRequestModel(
                        goOnline,
                        LocationUtils.getLatitude(),
                        LocationUtils.getLongitude(),
                        LocationState.lastBearing,
                        LocationState.lastSpeed,
                        LocationState.lastVerticalAccuracy,
                        LocationState.lastHorizontalAccuracy,
                        LocationState.lastAltitude.toDouble()
                    )
                    repository.appExecutors.poolExecutor.execute(TaskRunnable(22, repository, requestModel))
                } else {
                    liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection"))
                }
                homeFragment.viewModelOwner = liveData
                // As in the accept branch, this single observer reports the result to
                // homeFragment.
                liveData.removeObservers(homeFragment.viewLifecycleOwner)
                liveData.observe(homeFragment.viewLifecycleOwner, ObserverAdapter(ResultHandler(homeFragment, 14), 21))
            }
        }
    }
}
