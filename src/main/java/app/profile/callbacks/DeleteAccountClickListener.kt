/*
 * Handles the buttons of the delete-this-account screen, with the type code choosing the action: 0
 * closes the activity, 1 shows the country picker held in the activity's dataStore, and any other
 * type checks the phone number typed into the footer field. The check compares dialCode plus the
 * typed number with the code and number of the stored driver profile. It opens the confirm dialog
 * only on an exact match, and otherwise shows an error in the icon text view.
 */
package app.profile.callbacks

import android.view.View
import app.db.query.PhoneNumberValidator
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import app.picker.CountryListPicker
import app.binding.RecyclerListBinding
import android.widget.EditText
import android.widget.TextView
import logging.ErrorLogger

class DeleteAccountClickListener(
    private val activity: DeleteThisAccountActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
            }
            1 -> {
                (activity.dataStore.value as CountryListPicker).show(activity)
            }
            else -> {
                try {
                    val phoneNumber = ((activity.binding!!.labelView as RecyclerListBinding).footerView as EditText).text.trim().toString()
                    // A blank entry fails here without calling the validator; trim runs first, so
                    // input made only of spaces also counts as blank.
                    val isValid = phoneNumber.length > 0 &&
                        PhoneNumberValidator.isValidNumber(
                            activity.dialCode,
                            phoneNumber,
                            activity.countryCode
                        )
                    val driverProfile = activity.sessionPref.driverProfile()
                    // With no stored profile, each null part is appended as the text null, so this
                    // value cannot equal any dialed number and the incorrect-phone message shows.
                    val storedPhone = StringBuilder()
                        .append(if (driverProfile != null) driverProfile.phoneNumberResModel?.code else null)
                        .append(if (driverProfile != null) driverProfile.phoneNumberResModel?.number else null)
                        .toString()
                    // For dialCode +44 and a typed 7700900123 this gives +447700900123, which must
                    // equal the stored code followed by the stored number, character for
                    // character.
                    val enteredPhone = activity.dialCode + phoneNumber
                    if (isValid) {
                        if (storedPhone == enteredPhone) {
                            activity.showConfirmDialog()
                            ((activity.binding!!.labelView as RecyclerListBinding).iconView as TextView).visibility =
                                android.view.View.GONE
                        } else {
                            ((activity.binding!!.labelView as RecyclerListBinding).iconView as TextView).apply {
                                text = resources.getString(R.string.phone_incorrect)
                                visibility = android.view.View.VISIBLE
                            }
                        }
                    } else {
                        ((activity.binding!!.labelView as RecyclerListBinding).iconView as TextView).apply {
                            text = resources.getString(R.string.phone_invoid)
                            visibility = android.view.View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(activity.TAG, e)
                }
            }
        }
    }
}
