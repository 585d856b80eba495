/*
 * Handles taps on the profile-edit screen; the action number fixed at construction picks one
 * behaviour: close the screen, open the date, gender or country dialogs, open the picture chooser,
 * check and save the form, or show a city picker. All state lives on the activity. The gender
 * dialog writes genderCode, and the save branch later reads it, so a gender must be picked before
 * saving for the check to pass. Most branches catch exceptions and only log them through
 * ErrorLogger, so a failure leaves the screen as it was.
 */
package app.profile.callbacks

import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.data.service.CountryPicker
import app.data.service.DateSelectDialog
import app.data.service.GenderSelectDialog
import app.listeners.CountrySelectListener
import logging.ErrorLogger
import app.misc.ColorHelper
import app.misc.MultiplexAdapter
import app.picker.PickerBuilder
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity

/**
 * Click listener for the views of [ProfileEditActivity]; [action] selects which click is handled.
 */
class ProfileEditClickListener(val activity: ProfileEditActivity, val action: Int) : View.OnClickListener {


    /**
     * The clicked view v is never read, so the branch depends only on action and not on which view
     * was tapped.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Closes the screen without saving, so any edits not yet saved are dropped.
                activity.finish()
            }

            1 -> {
                // The dialog opens on the activity's current birthDay, birthMonth and birthYear.
                // The picked date is handed to a MultiplexAdapter built around the activity, not
                // to this listener.
                DateSelectDialog(activity.birthDay, activity.birthMonth, activity.birthYear, MultiplexAdapter(activity, 15)).show(activity.supportFragmentManager, activity.TAG)
            }

            2 -> {
                // The picked row's code becomes genderCode, which the form check reads.
                // Errors are logged and not rethrown, so a dialog that fails to open leaves the
                // screen unchanged.
                try {
                    // If the list comes back null or no item is flagged is_gender_select,
                    // genderCode keeps its earlier value. For example, a previous "F" stays "F"
                    // rather than becoming null.
                    GenderSelectDialog({ items: ArrayList<GenderChooseModel>? -> activity.genderCode = items?.firstOrNull { it.is_gender_select }?.gender_code ?: activity.genderCode }, 2131952591, 2131952070, activity.genderList).show(activity.supportFragmentManager, activity.TAG)
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            3 -> {
                try {


                    // A new CountryPicker is built on every click and stored on the activity,
                    // replacing any earlier one. The selection goes to a CountrySelectListener
                    // built around the activity.
                    activity.countries_select_dialog = CountryPicker(activity.mContext, CountrySelectListener(activity, 15))
                    activity.countries_select_dialog.show()

                    activity.countries_select_dialog.setCountries(activity.countryList)
                    activity.countries_select_dialog.dialog.show()

                } catch (ex: Exception) {
                    ErrorLogger.logException(activity.TAG, ex)
                }
            }

            4 -> {
                try {
                    // Passes the local URI of a picture chosen earlier on this screen if there is
                    // one, and otherwise the stored photoUrl. Either way the chooser gets the
                    // picture that is currently shown.
                    val chosenImage = if (activity.imageChanged) {
                        activity.imageUri.toString()
                    } else {
                        activity.photoUrl
                    }
                    val intent = Intent(activity.mContext, DriverProfilePictureChooseActivity::class.java).
                    putExtra("page", "Profile_Edit").
                    putExtra("is_image_selected", activity.imageChanged).
                    putExtra("url", chosenImage)
                    // The chooser's result comes back to the activity's result handling under
                    // imagePickRequestCode, not to this listener.
                    activity.startActivityForResult(intent, activity.imagePickRequestCode)

                } catch (e: java.lang.Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            5 -> {
                try {
                    // hasError only builds up and never stops the checks early, so every failing
                    // field shows its hint in a single tap.
                    var hasError = false
                    // This tests the length only, so a value made only of spaces counts as filled
                    // in.
                    if (activity.binding.phoneInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.phoneHint.visibility = View.VISIBLE
                    } else {
                        activity.binding.phoneHint.visibility = View.GONE
                    }


                    if (activity.binding.websiteInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.websiteLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.websiteLabel.visibility = View.GONE
                    }

                    // An empty note shows websiteLabel, the same view the website check uses. A
                    // non-empty note must match Patterns.EMAIL_ADDRESS.
                    if (activity.binding.noteInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.websiteLabel.visibility = View.VISIBLE
                    } else {
                        val target: CharSequence = activity.binding.noteInput.text.toString()
                        if (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
                            activity.binding.noteLabel.text = activity.resources.getString(R.string.email_valid)
                            activity.binding.noteLabel.visibility = View.GONE
                        } else {
                            activity.binding.noteLabel.text = activity.resources.getString(R.string.email_invalid)
                            hasError = true
                            activity.binding.noteLabel.visibility = View.VISIBLE
                        }
                    }
                    // emailInput is required only when isSubscribed is true. When it is false, an
                    // empty value passes and the hint stays hidden.
                    if (activity.binding.emailInput.text.toString().length == 0) {

                        if(activity.isSubscribed){
                            hasError = true
                            activity.binding.photoHint.visibility = View.VISIBLE
                        }else{
                            activity.binding.photoHint.visibility = View.GONE
                        }
                    } else {
                        activity.binding.photoHint.visibility = View.GONE
                    }
                    // genderCode is set only through the gender dialog, so an empty string here
                    // means no gender has been picked yet.
                    if (activity.genderCode == "") {
                        hasError = true
                        activity.binding.photoLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.photoLabel.visibility = View.GONE
                    }
                    // emailAddress is a field on the activity, not text from an input, so this
                    // checks a value stored earlier rather than what is typed on screen.
                    if (activity.emailAddress == "") {
                        hasError = true
                        activity.binding.timeValue.visibility = View.VISIBLE
                    } else {
                        activity.binding.timeValue.visibility = View.GONE
                    }

                    if (activity.binding.nameInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.nameLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.nameLabel.visibility = View.GONE
                    }

                    if (activity.binding.addressInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.phoneLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.phoneLabel.visibility = View.GONE
                    }

                    if (activity.binding.bioInput.text.toString().length == 0) {
                        hasError = true
                        activity.binding.bioLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.bioLabel.visibility = View.GONE
                    }

                    if (activity.countryName == "") {
                        hasError = true
                        activity.binding.dateValue.visibility = View.VISIBLE
                    } else {
                        activity.binding.dateValue.visibility = View.GONE
                    }

                    // extraLabel checks its own text and sets its own visibility: it is shown when
                    // its text is empty and hidden otherwise.
                    if (activity.binding.extraLabel.text.toString().length == 0) {
                        hasError = true
                        activity.binding.extraLabel.visibility = View.VISIBLE
                    } else {
                        activity.binding.extraLabel.visibility = View.GONE
                    }

                    // When any check fails, nothing is saved and no upload starts; the user sees
                    // only the hints and the toast.
                    if (hasError) {

                        val errorMessage = activity.resources.getString(R.string.fields_error)
                        // The toast is skipped if the fields_error string resolves to empty.
                        if (errorMessage != null && errorMessage.length != 0) {
                            Toast.makeText(activity.mContext, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    } else {

                        // The arguments are positional, so their order must match updateProfile.
                        // nameInput is passed twice and two slots get empty strings. dateLabel,
                        // emailConfirmInput, countryDialCode and extraInput are passed as they
                        // are, without being checked above.
                        activity.sessionPref.updateProfile(
                            activity.binding.phoneInput.text.toString(),
                            activity.binding.websiteInput.text.toString(),
                            activity.binding.noteInput.text.toString(),
                            activity.genderCode,
                            activity.binding.nameInput.text.toString(),
                            activity.binding.dateLabel.text.toString(),
                            activity.binding.emailConfirmInput.text.toString(),
                            activity.emailAddress,
                            activity.countryName,
                            activity.countryDialCode,
                            activity.binding.extraInput.text.toString(),
                            activity.binding.bioInput.text.toString(),
                            activity.binding.addressInput.text.toString(),
                            activity.binding.nameInput.text.toString(), "", "",
                            activity.binding.emailInput.text.toString())



                        // The picture upload starts only after the profile fields have been
                        // written through sessionPref.
                        activity.uploadProfileImage()
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(activity.TAG, ex)
                }
            }

            else -> {
                // Every action number other than 0 to 5 comes here.
                try {
                    // the picker is built once and reused on later clicks
                    if (activity.countryPicker == null) {
                        val countryPickerBuilder = PickerBuilder(activity.mContext)
                        countryPickerBuilder.useDialog = true
                        countryPickerBuilder.useThemeDialog = true
                        val cityList = activity.cityList
                        // Cities are set only when the list is non-null and holds at least one
                        // entry; otherwise the builder keeps its own default.
                        if (cityList != null && cityList.size >= 1) {
                            countryPickerBuilder.cities = cityList
                        }
                        countryPickerBuilder.showAlphabet = true
                        // The activity is the builder's listener, so the picked item goes back to
                        // the activity.
                        countryPickerBuilder.listener = activity
                        activity.countryPicker = countryPickerBuilder.build()
                    }
                    // The !! relies on the block above having stored a built picker whenever the
                    // field was null.
                    activity.countryPicker!!.showDialog(activity)
                } catch (ex: java.lang.Exception) {

                    ErrorLogger.logException(activity.TAG, ex)
                }
            }
        }
    }
}
