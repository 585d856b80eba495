/*
 * Routes a tap on the phone-entry screen to one of four actions, picked by kind: hide the keyboard
 * and set a booking status, check and submit a name and phone number, open a country picker, or
 * submit a fixed guest contact. All state is read from the owning PhoneEntryFragment, and nothing
 * is kept between taps.
 */
package app.booking

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.db.query.PhoneNumberValidator
import app.base.BaseLocaleActivity
import app.picker.CountryPickerLauncher
import logging.ErrorLogger
import com.talrador.baseapp.R

/**
 * 0, 1 and 2 have their own branches; any other kind submits the guest contact.
 */
class ClickListener(
    val owner: PhoneEntryFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val b = owner
                // With a null view the keyboard is left alone, but the status is still set.
                if (v != null) {
                    val imm =
                        v.context.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                b.dataShareModel.set_booking_fragment_status("0")
            }
            1 -> {
                val b         = owner
                val binding   = b.binding
                // Only an empty name is rejected, so text made only of spaces passes. The checks
                // stop at the first failure, so a bad phone number is not flagged while the name
                // is empty.
                val nameEmpty = (binding.nameInput as TextInputEditText).text.toString().length == 0
                if (nameEmpty) {
                    (binding.nameInputLayout as TextInputLayout).error = b.getResources()
                        .getString(R.string.please_enter_last_name)
                } else {
                    // Both country code fields on the fragment go to the validator along with the
                    // typed number.
                    val phoneOk = PhoneNumberValidator.isValidNumber(
                        b.mobileCountryCode,
                        (binding.phoneInput as EditText).text.toString(),
                        b.countryCode,
                    )
                    if (!phoneOk) {
                        (binding.phoneInput as EditText).error = b.getResources()
                            .getString(R.string.please_enter_number)
                    } else {
                        b.submitContact(
                            (binding.nameInput as TextInputEditText).text.toString(),
                            (binding.phoneInput as EditText).text.toString(),
                        )
                    }
                }
            }
            2 -> {
                val b = owner
                // A failed cast or launch, such as a fragment with no activity attached, is logged
                // under the fragment's TAG and does not crash the tap.
                try {
                    (b.sharedViewModel.value as CountryPickerLauncher)
                        .launch(b.requireActivity() as BaseLocaleActivity)
                } catch (e10: Exception) {
                    ErrorLogger.logException(b.TAG, e10)
                }
            }
            else -> {
                val b = owner
                // No checks run here: the name is two localized strings joined by a space, and the
                // number is ten zeros.
                b.submitContact(
                    b.getResources().getString(R.string.no_name) +
                            " " + b.getResources().getString(R.string.guest),
                    "0000000000",
                )
            }
        }
    }
}
