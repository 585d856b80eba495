/*
 * Dispatches on the row model's type and, for selectable rows, on the row's id; other types or ids
 * do nothing. Everything that runs during the tap sits inside one try, so a failure there is
 * logged under the activity's logTag. The dialog and sheet callbacks run later, outside that try,
 * and write back through updateSelectableField with the tapped position.
 */
package app.profile.callbacks

import android.content.Intent
import app.country.CountryModel
import app.countrypicker.CountrySelectionListener
import app.data.service.CountryPicker
import app.data.service.DateSelectDialog
import app.data.service.GenderSelectDialog
import date.DateUtils
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.UserImageUIModel
import app.registration.models.VerifyEmailUIModel
import com.talrador.baseapp.View.activity.EmailVerification.EmailVerificationActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import logging.ErrorLogger
import socket.SocketListener

/**
 * Row taps of the profile edit form (ProfileEditNewActivity's RegistrationAdapter; kind 10 is the
 * only one built). The submit button sends the form unless it is already loading; the photo row
 * opens the picture screen (its result refreshes the form through galleryLauncher); the verify
 * row opens the e-mail check (cameraLauncher refreshes when it reports isRefreshValue); the gender,
 * birth-date and country rows open their pickers and write the pick back into the row.
 */
class FieldClickHandler(
    private val activity: ProfileEditNewActivity,
    private val kind: Int
) : (RegistrationAdapterUIModel, Int) -> Unit {

    override fun invoke(model: RegistrationAdapterUIModel, position: Int) {
        try {
            // There is no else branch: unmatched rows are ignored, and so is a
            // RegistrationButtonModel that is loading, so a second tap during submit sends
            // nothing.
            when (model) {
                is RegistrationButtonModel -> if (!model.isLoading) activity.submitProfileUpdate()
                is UserImageUIModel -> activity.galleryLauncher.launch(
                    Intent(activity, DriverProfilePictureChooseActivity::class.java)
                        .putExtra("page", "Profile_Edit")
                        .putExtra("url", model.userImageUrl)
                )
                is VerifyEmailUIModel -> activity.cameraLauncher.launch(Intent(activity, EmailVerificationActivity::class.java))
                is RegistrationSelectableFieldModel -> when (model.id) {
                    "gender" -> GenderSelectDialog(
                        { items: ArrayList<GenderChooseModel>? ->
                            val picked = items?.firstOrNull { it.is_gender_select }
                            // The list is stored even when nothing is picked; a null pick leaves
                            // the row text as it was.
                            if (items != null) activity.genderOptions = items
                            if (picked != null) activity.updateSelectableField(position, picked.gender_name)
                        },
                        2131952591,
                        2131952070,
                        ArrayList<Any?>(activity.genderOptions)
                    ).show(activity.supportFragmentManager, activity.logTag)
                    "dob" -> DateSelectDialog(activity.dobDay, activity.dobMonth, activity.dobYear, object : SocketListener {
                        // The stored day, month and year are what the next DateSelectDialog opens
                        // with. toInt throws NumberFormatException on a non-numeric value, outside
                        // the try.
                        override fun onDateSelected(day: String, month: String, year: String) {
                            activity.dobDay = day.toInt()
                            activity.dobMonth = month.toInt()
                            activity.dobYear = year.toInt()
                            activity.updateSelectableField(
                                position,
                                DateUtils.formatDayMonthYear(activity.dobDay, activity.dobMonth, activity.dobYear)
                            )
                        }
                    }).show(activity.supportFragmentManager, activity.logTag)
                    "country" -> {
                        // As the registration screens do: the sheet is shown, then given the countries.
                        lateinit var picker: CountryPicker
                        // The lateinit local lets the listener dismiss the picker it is passed to;
                        // the listener only runs after the assignment.
                        picker = CountryPicker(activity, object : CountrySelectionListener {
                            override fun onCountrySelected(country_name: String, country_code: String) {
                                // The row shows the country name; the dial code is not used.
                                activity.updateSelectableField(position, country_name)
                                picker.dismissDialog()
                            }
                        })
                        picker.show()
                        // The unchecked cast throws ClassCastException inside the try if
                        // countryOptions is not an ArrayList; element types are not checked.
                        @Suppress("UNCHECKED_CAST")
                        picker.setCountries(activity.countryOptions as ArrayList<CountryModel>)
                        picker.dialog.show()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(activity.logTag, e)
        }
    }
}
