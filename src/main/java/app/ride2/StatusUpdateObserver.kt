/*
 * Used as a LiveData observer whose kind decides how each emitted value is read. Observing stops
 * through removeObservers with the view lifecycle owner, which drops every observer that owner
 * registered on this LiveData, not only this one.
 */
package app.ride2

import android.view.View
import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.R

/**
 * Result of a ride-screen request observed once: kind 0 the assistance-care waiting start, kind 1
 * the start OTP check, kind 2 the waiting-timer toggle. Each stops observing once an answer came.
 */
class StatusUpdateObserver(
    private val liveData: LiveData<*>,
    private val fragment: RideTrackingFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * A value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val resource = value as Resource<*>
                // Kind 0 keeps observing through LOADING and stops on success or error alike, with
                // no other reaction.
                if (resource.status != ResourceStatus.LOADING) {
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                }
            }
            // Observing stops before acting, since one answer settles the check.
            1 -> {
                liveData.removeObservers(fragment.viewLifecycleOwner)
                // null means the ride could not be read again, so nothing is decided.
                when (value as Boolean?) {
                    true -> {
                        // When the view is gone, the safe calls skip the hiding, but the trip
                        // still starts.
                        fragment.binding?.statusSlot?.root?.visibility = View.GONE
                        fragment.handleStartTrip()
                    }
                    false -> fragment.resetSliders(fragment.resources.getString(R.string.otp_not_matched))
                    null -> fragment.showAlertLayout(null, null, false)
                }
            }
            else -> {
                val resource = value as Resource<*>
                when (resource.status) {
                    ResourceStatus.LOADING -> Unit
                    ResourceStatus.SUCCESS -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // Example: a running timer leads to setTimerRunning(false).
                        fragment.setTimerRunning(!fragment.isTimerRunning)
                    }
                    else -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // The running state is kept; this re-enables the toggle.
                        fragment.setTimerRunning(fragment.isTimerRunning)
                        // A missing message shows an empty toast.
                        fragment.showErrorToast(resource.message ?: "")
                    }
                }
            }
        }
    }
}
