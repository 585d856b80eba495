/*
 * Turns clicks on the ride rewards screen into booking-status updates on the activity-scoped
 * DataShareModel. Action codes 0 and 1 only set the status. Any other code first opens
 * RewardsMainActivity and then sets the same status.
 */
package app.ride2

import android.content.Context
import android.content.Intent
import android.view.View
import logging.ErrorLogger
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity

class RatingClickListener(val fragment: RideRewardsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The action code is fixed when the listener is built, so RideRewardsFragment attaches one
        // instance per clickable view.
        when (action) {
            0 -> fragment.dataShareModel.set_booking_fragment_status("9")
            1 -> fragment.dataShareModel.set_booking_fragment_status("9")
            else -> {
                // If starting the activity throws, the status update on the line after it is
                // skipped and the error is only logged.
                try {
                    val context: Context = fragment.requireContext()
                    val intent = Intent(context, RewardsMainActivity::class.java)
                    // The extra lets RewardsMainActivity tell that it was opened from this page.
                    intent.putExtra("FROM_RATING_PAGE", true)
                    context.startActivity(intent)
                    fragment.dataShareModel.set_booking_fragment_status("9")
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.logTag, e)
                }
            }
        }
    }
}
