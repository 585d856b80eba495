/*
 * Handles the Resource results that the profile-edit activity observes, and the mode given at
 * construction picks which kind. Mode 0 handles the gender-option list load. Any other mode
 * handles a CPF document lookup. Each result is switched on its status ordinal: loading shows
 * progress, success updates the activity, and failure falls back or shows a message. On success
 * and on failure the handler removes the activity's observers from the supplied LiveData, so it
 * acts on one final outcome per observation. The CPF path writes the looked-up name and gender
 * into the activity's formFields list and gives a copy of that list to the adapter.
 */
package app.profile.callbacks

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import com.talrador.baseapp.Repository.database.Model.register_model.cpf.CPFApiResponseModel
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import dialogs.AlertDialogHelper
import logging.ErrorLogger

/**
 * Each branch casts the raw value to the Resource type that matches mode, so a value of another
 * type throws ClassCastException.
 */
internal class ProfileEditCpfHandler(
    private val activity: ProfileEditNewActivity,
    private val liveData: MutableLiveData<*>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val resource = result as Resource<List<GenderChooseModel>>
                // 0 = loading, 1 = success, 2..4 = failure states
                when (resource.status.ordinal) {
                    // Loading only reveals the progress bar held in the binding's second slot and
                    // leaves the observers attached, so the later success or failure still
                    // arrives; this handler never hides the bar again.
                    0 -> ((activity.binding!!.secondSlot as app.binding.ProgressBinding).contentView as SmoothProgressBar).setVisibility(View.VISIBLE)
                    1 -> {
                        // liveData.removeObservers(activity) is called on both success and failure, but not
                        // while loading.
                        liveData.removeObservers(activity)
                        activity.updateGenderOptions(resource.data as? List<com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel>)
                        activity.populateFormFields()
                    }
                    2, 3, 4 -> {
                        liveData.removeObservers(activity)
                        // On failure the options are set to null and the form is still populated,
                        // so the form is built even when the options could not be loaded.
                        activity.updateGenderOptions(null)
                        activity.populateFormFields()
                    }
                }
            }
            else -> {
                val resource = result as Resource<CPFApiResponseModel>
                when (resource.status.ordinal) {
                    0 -> {
                        try {
                            // The keyboard is hidden using the root view's window token before the
                            // dialog appears; if the binding or its root is null, this step is
                            // skipped and the dialog is still shown.
                            activity.binding?.root?.let { root ->
                                val imm = root.getContext()
                                    .getSystemService("input_method") as InputMethodManager
                                imm.hideSoftInputFromWindow(root.getWindowToken(), 0)
                            }
                            // The new dialog helper is stored in the activity's progressDialog
                            // field before it is shown, replacing any earlier one held there.
                            val progressDialog = AlertDialogHelper(activity, 15).also {
                                activity.progressDialog = it
                            }
                            progressDialog.showDialog(
                                activity.resources.getString(2131952182),
                                activity.resources.getString(2131953343),
                            )
                        } catch (e: Exception) {
                            // Any exception from hiding the keyboard or showing the dialog is only
                            // logged, so the loading step never throws out of the observer.
                            ErrorLogger.logException(activity.logTag, e)
                        }
                    }
                    1 -> {
                        liveData.removeObservers(activity)
                        val cpfResponse = resource.data
                        cpfResponse?.let { resp ->
                            try {
                                // Only the first status entry is checked. An empty status list
                                // skips both the form update and the message path, and the flag
                                // reset below still runs.
                                if (resp.status.statusRes.isNotEmpty()) {
                                    if (resp.status.statusRes[0].code == "0") {
                                        if (resp.cPFResultModel.isNotEmpty()) {
                                            val nameSegments = resp.cPFResultModel[0]
                                                .basicData.name?.split(" ")
                                            val genderCode = resp.cPFResultModel[0]
                                                .basicData.gender
                                            // Marks every gender option whose short code equals
                                            // the looked-up gender, ignoring case, and clears all
                                            // the others; with a null gender code, no option
                                            // matches.
                                            for (option in activity.genderOptions) {
                                                option.is_gender_select = (
                                                    option.genderShortCode.lowercase() ==
                                                        genderCode?.lowercase()
                                                )
                                            }
                                            if (!nameSegments.isNullOrEmpty()) {
                                                val firstName = nameSegments[0]
                                                // The first word becomes the first name and the
                                                // other words, joined by single spaces, become the
                                                // last name; a one-word name is used for both. For
                                                // example "Ana Lima Souza" gives "Ana" and "Lima
                                                // Souza", and "Ana" gives "Ana" twice. Every segment
                                                // equal to the first word is dropped, so "Ana Lima
                                                // Ana" gives the last name "Lima".
                                                val lastName = if (nameSegments.size == 1) {
                                                    nameSegments[0]
                                                } else {
                                                    nameSegments
                                                        .filter { it != nameSegments.first() }
                                                        .fold("") { joined, segment ->
                                                            if (joined.isNotEmpty()) "$joined $segment" else joined + segment
                                                        }
                                                }
                                                // The form changes only when both name parts are
                                                // non-empty; otherwise the gender flags set above
                                                // stay as they are, but no field or adapter list is
                                                // updated.
                                                if (firstName.isNotEmpty() && lastName?.isNotEmpty() == true) {
                                                    // Fill the form from the CPF record. The looked-up fields were locked as well,
                                                    // but the form models have no editable flag, so they stay editable.
                                                    // Fill the form from the CPF record and lock the looked-up fields
                                                    for (i in activity.formFields.indices) {
                                                        // Matched fields are replaced by copies at the same
                                                        // index, so formFields keeps its order and size.
                                                        val field = activity.formFields[i]
                                                        if (field is RegistrationTextFieldModel) {
                                                            when {
                                                                field.id == "nationalIdNo" -> {
                                                                    activity.formFields[i] = field
                                                                }
                                                                field.id == "firstName" -> {
                                                                    activity.formFields[i] = field.copy(textFieldValue = firstName)
                                                                }
                                                                field.id == "lastName" -> {
                                                                    activity.formFields[i] = field.copy(textFieldValue = lastName)
                                                                }
                                                            }
                                                        } else if (field is RegistrationSelectableFieldModel) {
                                                            when {
                                                                field.id == "gender" -> {
                                                                    // If no option matched the CPF gender, every option
                                                                    // whose gender_code is "OTHER" is selected and the
                                                                    // last one's name is used; if there is no such
                                                                    // option, the gender field's value becomes null.
                                                                    var selected = activity.genderOptions.firstOrNull {
                                                                        it.is_gender_select
                                                                    }?.gender_name
                                                                    if (selected == null) {
                                                                        for (other in activity.genderOptions) {
                                                                            if (other.gender_code == "OTHER") {
                                                                                other.is_gender_select = true
                                                                                selected = other.gender_name
                                                                            }
                                                                        }
                                                                    }
                                                                    activity.formFields[i] = field.copy(textFieldValue = selected)
                                                                }
                                                                field.id == "dob" -> {
                                                                    activity.formFields[i] = field
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // A copy of formFields is submitted, so the adapter
                                                    // receives a new list instance instead of the
                                                    // mutable list the activity keeps editing.
                                                    activity.registrationAdapter?.submitList(
                                                        activity.formFields.toList(),
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-zero code shows its message as a long toast, if
                                        // there is one, and clears field errors; the form fields
                                        // are left unchanged.
                                        val msg = resp.status.statusRes[0].message
                                        if (!msg.isNullOrEmpty()) {
                                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                                        }
                                        activity.clearFieldErrors()
                                    }
                                }
                            } catch (ex: Exception) {
                                ErrorLogger.logException(activity.logTag, ex)
                            }
                        }
                        // These run after every success result, including a null payload or an
                        // exception caught above, so the flag is reset and the dialog dismissed
                        // even when the form was not updated.
                        activity.documentLookupStarted = false
                        activity.dismissProgressDialog()
                    }
                    2, 3, 4 -> {
                        liveData.removeObservers(activity)
                        // Failure shows the Resource message when there is one, then resets the
                        // lookup flag, dismisses the dialog and clears field errors.
                        val message = resource.message
                        if (!message.isNullOrEmpty()) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        activity.documentLookupStarted = false
                        activity.dismissProgressDialog()
                        activity.clearFieldErrors()
                    }
                }
            }
        }
    }
}
