/*
 * Handles clicks for a RideAlertFragment, with requestCode picking the action. Code 0 sets the
 * shared booking-fragment status to "000". Any other code opens CancellationActivity with the
 * ride's details when rideStatus is "ACCEPTED". Otherwise it sends a wishlist toggle and sends the
 * result to RideAlertCallback in mode 1.
 */
package app.callback

import android.content.Intent
import android.view.View
import app.booking.FunctionObserver
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import logging.ErrorLogger

class ClickListener(val rideAlertFragment: RideAlertFragment, val requestCode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (requestCode) {
            0 -> {
                rideAlertFragment.dataShareModel.set_booking_fragment_status("000")
            }
            else -> {
                val fragment = rideAlertFragment
                // rideStatus is set to "ACCEPTED" by RideAlertCallback mode 0 on success, and that
                // moves this button from the wishlist toggle to cancellation.
                val cancelRequest = fragment.rideStatus.equals("ACCEPTED")
                if (cancelRequest) {
                    val i = Intent(fragment.requireContext(), CancellationActivity::class.java)
                    i.putExtra("ride_id", fragment.fallbackText)
                    i.putExtra("cancellation_status", fragment.hasPendingUpdate)
                    i.putExtra("bookingStatus", fragment.fallbackLabel)
                    i.putExtra("bookingType", fragment.fallbackTitle)
                    i.putExtra("bookingDate", fragment.rideData?.bookingDate)
                    i.putExtra("scheduleAcceptInterval", fragment.rideData?.scheduleAcceptInterval)
                    fragment.startActivity(i)
                } else {
                    val bookingId = fragment.bookingId
                    val isWished = fragment.isAwaitingStatus
                    try {
                        val liveData = fragment.commonViewModel.toggleWishlist(bookingId, isWished)
                        // Observed with the view lifecycle owner, so results stop arriving once
                        // the fragment's view is destroyed; any exception thrown while starting
                        // the request is logged, not rethrown.
                        liveData.observe(fragment.viewLifecycleOwner, FunctionObserver(RideAlertCallback(fragment, 1), 3))
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }

                }
            }
        }
    }

}
