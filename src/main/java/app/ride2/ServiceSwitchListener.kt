/*
 * Reacts when the user turns on the block switch in a RatingFragment. It opens a confirmation
 * sheet whose accept button runs a type-0 RatingReasonCallback. Before that it dismisses and
 * replaces any sheet still held in rideRepository. The switch is then set back to off, so it shows
 * on only after that callback sets it.
 */
package app.ride2

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.binding.RatingPageBinding
import app.data.service.OptionSheetFragment
import logging.ErrorLogger
import com.talrador.baseapp.R

class ServiceSwitchListener(
    val fragment: RatingFragment,
    val rowBinding: RatingPageBinding,
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // isPressed filters out changes made in code, such as the reset below or the check made by
        // the confirm callback, so neither one reopens the sheet.
        if (buttonView.isPressed && isChecked) {
            val tag = fragment.TAG
            try {
                val switchTitle: String
                val switchDetails: String
                // A null ride model, or any category other than "packages", gets the ride texts.
                if (fragment.rideModel?.serviceCategory == "packages") {
                    switchTitle = fragment.resources.getString(R.string.comapt_lbl_po_title)
                    switchDetails = fragment.resources.getString(R.string.comapt_lbl_po_details)
                } else {
                    switchTitle = fragment.resources.getString(R.string.comapt_lbl_ride_title)
                    switchDetails = fragment.resources.getString(R.string.comapt_lbl_ride_details)
                }
                // Any earlier sheet is dismissed first, so at most one confirmation sheet is held.
                fragment.rideRepository?.dismiss()
                fragment.rideRepository = null
                fragment.rideRepository = OptionSheetFragment(
                    RatingReasonCallback(fragment, 0), switchTitle, switchDetails, fragment.resources.getString(R.string.comapt_accept), fragment.resources.getString(R.string.comapt_lbl_cancel)
                )
                fragment.rideRepository?.show(fragment.parentFragmentManager, tag)
            } catch (e: Exception) { ErrorLogger.logError(tag, e) }
            // the switch is only turned on once the sheet is confirmed
            (rowBinding.swtView as SwitchCompat).isChecked = false
        }
    }
}
