/*
 * Serves the submit buttons of a RatingFragment. Type 0 disables the tapped view and submits five
 * stars with no reason. Any other type reads the chosen rating and reason and checks them. When
 * the block switch is on, it first sends a block request and lets BlockUserCallback submit the
 * rating after that request succeeds. When the switch is off, it submits the rating directly.
 */
package app.ride2

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import app.scanner.ObserverAdapter
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel

class RatingSubmitClickListener(
    val fragment: RatingFragment,
    val type: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type){
 0-> {
                    // The view is disabled before submitting, so a second tap cannot send the
                    // rating again.
                    view.isEnabled = false
                    fragment.submitRating(null, 5.0)
                }
            else-> {
                // With no rating chosen, the click does nothing.
                val ratingInt = fragment.findRatingValue() ?: return
                val selectedReasonLabel = fragment.findSelectedReasonLabel()
                val ratingValue = ratingInt.toDouble()
                // a rating below three stars needs a reason
                if (ratingValue < 3.0 && (selectedReasonLabel.isNullOrEmpty())) {
                    val context = fragment.requireContext()
                    val msg = fragment.resources.getString(R.string.comapt_select_reason)
                    if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                } else {
                    fragment.showLoading(true)
                    if ((fragment.binding!!.swtView as SwitchCompat).isChecked) {
                        // The block request sends "BLOCKED" with the professional id from the
                        // stored profile and the ride's user id; either id may be null.
                        val blockRequest = BlockUserRequestModel("BLOCKED", fragment.sessionPref.getProfileData()?.professionalId, fragment.rideModel?.userId)
                        val liveData = fragment.commonViewModel.blockUserResource(blockRequest)
                        // statusLiveData is stored before observing, so BlockUserCallback can
                        // remove its observers once a final status arrives.
                        fragment.statusLiveData = liveData
                        liveData.observe(fragment.viewLifecycleOwner, ObserverAdapter(BlockUserCallback(fragment, selectedReasonLabel, ratingValue), 29))
                    } else {
                        fragment.submitRating(selectedReasonLabel, ratingValue)
                    }
                }
            }}
    }
}
