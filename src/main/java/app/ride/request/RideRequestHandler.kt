/*
 * Reacts to Resource updates for a ride request, with the branch fixed by kind. Kind 0 drives the
 * accept button, and any other kind drives a general loading state. Both stop the fragment's timer
 * while loading. On success or failure, both remove the observers tied to the view lifecycle,
 * clear the busy state and mark the request fragment inactive. On failure, a non-empty message is
 * shown as a long toast.
 */
package app.ride.request

import app.chart.Status
import android.widget.Toast
import app.chart.Resource
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import org.greenrobot.eventbus.EventBus

class RideRequestHandler(
    private val owner: RideRequestFragment2,
    private val kind: Int
) : Function1<Resource<*>, Unit> {
    override fun invoke(p1: Resource<*>) {
        when (kind) {
            0 -> {
                when (p1.status) {
                    Status.LOADING -> {
                        // Handle loading state
                        owner.setAcceptButtonState(true)
                        // The timer is stopped at LOADING, so it does not keep running while the
                        // request is pending.
                        owner.stopTimer()
                    }

                    Status.SUCCESS -> {
                        // Handle success response
                        owner.lifecycleOwner?.removeObservers(owner.viewLifecycleOwner)
                        owner.setAcceptButtonState(false)
                        // The payload is cast to a nullable NewRideModel. A null payload or a
                        // different driver number takes the else branch, which only marks the
                        // fragment inactive.
                        val response = p1.data as NewRideModel?
                        val driverPhoneNumber = owner.sessionPref.preferences()[owner.sessionPref.phoneKey] as String?
                        if (response != null && response.driver_mobile_number == driverPhoneNumber) {
                            // Ringing stops and an alarm_start event is posted on the default
                            // EventBus only when the returned ride's driver number equals the
                            // phone stored in the session.
                            owner.stopRinging()
                            val event = RideNotificationModel()
                            event.eventName = "alarm_start"
                            EventBus.getDefault().post(event)
                            owner.markRequestFragmentInactive()
                        } else {
                            owner.markRequestFragmentInactive()
                        }
                    }

                    Status.ERROR, Status.INVALIDTOKEN, Status.NOINTERNET -> {
                        // Handle failure response
                        owner.lifecycleOwner?.removeObservers(owner.viewLifecycleOwner)
                        owner.setAcceptButtonState(false)
                        // A null message skips the toast, and so does an empty one through the
                        // isNotEmpty check.
                        p1.message?.let {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the failure arrives.
                            val context = owner.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(
                                    context,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        owner.markRequestFragmentInactive()
                    }
                    // SESSION_EXPIRED and UNKNOWN had no case and are left as they come.
                    else -> {}
                }
            }
            else -> {
                // This branch follows the same flow as kind 0, but it toggles the generic loading
                // state instead of the accept button.
                when (p1.status) {
                    Status.LOADING -> {
                        // Handle loading state
                        owner.setLoadingState(true)
                        owner.stopTimer()
                    }

                    Status.SUCCESS -> {
                        // Handle success response
                        owner.lifecycleOwner?.removeObservers(owner.viewLifecycleOwner)
                        owner.setLoadingState(false)
                        owner.markRequestFragmentInactive()
                    }

                    Status.ERROR, Status.INVALIDTOKEN, Status.NOINTERNET -> {
                        // Handle failure response
                        owner.lifecycleOwner?.removeObservers(owner.viewLifecycleOwner)
                        p1.message?.let {
                            val context = owner.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(
                                    context,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        // Unlike kind 0, the loading state is cleared after the toast rather than
                        // before it.
                        owner.setLoadingState(false)
                        owner.markRequestFragmentInactive()
                    }
                    // SESSION_EXPIRED and UNKNOWN had no case and are left as they come.
                    else -> {}
                }
            }
        }
    }
}
