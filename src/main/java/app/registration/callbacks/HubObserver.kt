/*
 * Observer for the setup-account screen's hub services LiveData, called with each posted Resource.
 * It drives the fragment's progress view and its registrationServices list. Once a non-LOADING
 * resource arrives it stops observing, so one final result is handled per subscription.
 */
package app.registration.callbacks

import android.widget.Toast
import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import logging.ErrorLogger

/**
 * Observes the hub services for the setup-account screen (the LiveData filled by
 * HubViewModel.fetchHubData, which posts the registration services). Loading shows the progress
 * view; any finished status detaches the observer, keeps the services on success, shows a non-empty
 * error message, and then hides the progress (which reloads the page). Written from its callers.
 */
class HubObserver(
    private val fragment: SetupAccountFragment,
    private val liveData: LiveData<*>,
    private val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        try {
            if (resource.status == ResourceStatus.LOADING) {
                fragment.setProgressVisible(true)
                return
            }
            // removeObservers with the view lifecycle owner drops every observer that owner has on
            // this LiveData, not only this one.
            liveData.removeObservers(fragment.viewLifecycleOwner)
            if (resource.status == ResourceStatus.SUCCESS) {
                (resource.data as? List<RegistrationServiceResponse>)?.let {
                    fragment.registrationServices = ArrayList(it)
                }
            } else {
                val message = resource.message
                // A null or empty message shows no toast, so such a failure only hides the
                // progress view.
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
                }
            }
            // Runs after success and after every failure status alike, so a final result always
            // clears the progress view unless an exception comes first.
            fragment.setProgressVisible(false)
        } catch (e: Exception) {
            ErrorLogger.logException(fragment.logTag, e)
        }
    }
}
