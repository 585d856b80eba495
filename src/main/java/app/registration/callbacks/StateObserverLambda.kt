/*
 * Handles the Resource states of two LiveData sources for RegistrationFormFragment, chosen by id.
 * With id 0 it follows the gender-options request: loading shows the progress slot, and any final
 * status stops observing, hands the options or null to the fragment and builds the form fields.
 * Every other id follows the CPF lookup: loading hides the keyboard and opens a wait dialog. A
 * success with status code "0" fills first name, surname and gender into formItems, while failures
 * toast the message and reset those fields. Each final CPF state also clears isFetchingAddress and
 * dismisses the dialog.
 */
package app.registration.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.binding.ProgressBinding
import app.chart.Resource
import app.chart.Status
import dialogs.AlertDialogHelper
import logging.ErrorLogger
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.cpf.CPFApiResponseModel
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel

/**
 * liveData is the source this lambda observes, held so the lambda can detach itself on a final
 * state.
 */
class StateObserverLambda(
    private val fragment: RegistrationFormFragment,
    private val liveData: MutableLiveData<*>,
    private val id: Int
) : (Resource<*>) -> Unit {

    override fun invoke(state: Resource<*>) {
        when (id) {
            // Gender-options request.
            0 -> {
                when (state.status) {
                    Status.LOADING -> {
                        // Show loading indicator
                        (fragment.binding!!.secondSlot as ProgressBinding).root.visibility = View.VISIBLE
                    }

                    Status.SUCCESS -> {
                        // Stops observing once a final state arrives, so later emissions cannot
                        // rebuild the form; removeObservers drops only observers registered with
                        // the given owner, here the fragment itself.
                        liveData.removeObservers(fragment)
                        // Unchecked cast of the payload to a list; null data passes through as
                        // null.
                        fragment.setGenderOptions(state.data as List<CommonDropDownItemResModel>?)
                        fragment.buildFormFields()
                    }

                    // Failure states differ from success only in passing null options, so the form
                    // is still built.
                    Status.ERROR -> {
                        liveData.removeObservers(fragment)
                        fragment.setGenderOptions(null)
                        fragment.buildFormFields()
                    }

                    Status.UNKNOWN -> {
                        liveData.removeObservers(fragment)
                        fragment.setGenderOptions(null)
                        fragment.buildFormFields()
                    }

                    Status.NOINTERNET -> {
                        liveData.removeObservers(fragment)
                        fragment.setGenderOptions(null)
                        fragment.buildFormFields()
                    }
                    else -> {}
                }
            }

            else -> {
                // CPF lookup, for every id other than 0.
                when (state.status) {
                    Status.LOADING -> {
                        // Keyboard and dialog work is wrapped so a failure is logged instead of
                        // crashing.
                        try {
                            // Hide the keyboard before showing the loading dialog
                            val root = fragment.binding?.root
                            // The binding is null after the view is destroyed; only the keyboard
                            // step is then skipped.
                            if (root != null) {
                                val inputMethodManager = root.context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
                            }
                            // Stored on the fragment rather than kept local, so the dialog
                            // outlives this call; the final states below call
                            // fragment.dismissLoadingDialog().
                            val dialog = AlertDialogHelper(fragment.requireContext(), 15)
                            fragment.alertDialogHelper = dialog
                            val title = fragment.getString(R.string.please_wait)
                            val message = fragment.getString(R.string.verifying_cpf_details)
                            AlertDialogHelper.showWithText(dialog, title, message)
                        } catch (error: Exception) {
                            ErrorLogger.logError(fragment.javaClass.simpleName, error)
                        }
                    }

                    Status.SUCCESS -> {
                        // Removal here uses viewLifecycleOwner, so it only detaches observers
                        // registered with the view lifecycle owner.
                        liveData.removeObservers(fragment.viewLifecycleOwner)

                        // A null payload skips all field updates but still reaches the flag reset
                        // and dialog dismissal below.
                        val cpfModel = state.data as CPFApiResponseModel?

                        if (cpfModel != null) {
                            try {
                                val statusList = cpfModel.status.statusRes
                                // An empty status list neither fills nor resets any field.
                                if (statusList.isNotEmpty()) {
                                    val status = statusList[0].code

                                    // Only code "0" means data was found; any other code takes the
                                    // message-and-reset path.
                                    if (status == "0") {
                                        val userModel = cpfModel.cPFResultModel
                                        // An empty result list leaves the form unchanged.
                                        if (userModel.isNotEmpty()) {
                                            val name = userModel[0].basicData.name
                                            // Splits on single spaces; a null name yields a null
                                            // list, which the check below skips.
                                            val nameOfUser = name?.split(" ")
                                            val gender = userModel[0].basicData.gender
                                            // Case-insensitive match, e.g. "F" matches "f"; a null
                                            // gender never matches and falls to "OTHER".
                                            val genderModel = fragment.genderOptions.find {
                                                it.genderShortCode.lowercase() == gender?.lowercase()
                                            }
                                            if (genderModel != null) {
                                                fragment.selectedGenderCode = genderModel.gender_code
                                            } else {
                                                fragment.selectedGenderCode = "OTHER"
                                            }
                                            // A one-word name such as "Maria" fills both first
                                            // name and surname with "Maria".
                                            if (!nameOfUser.isNullOrEmpty()) {
                                                var firstName = nameOfUser[0]
                                                var lastName = nameOfUser[0]
                                                if (nameOfUser.size == 1) {
                                                    firstName = nameOfUser[0]
                                                    lastName = nameOfUser[0]
                                                } else {
                                                    // Every word except the last one belongs to the first name
                                                    val firstNameWords = nameOfUser.partition { it == nameOfUser.last() }.second
                                                    // For "Ana Maria Silva" the first name becomes "Ana
                                                    // Maria" and the surname "Silva".
                                                    val lastWord = nameOfUser.last()

                                                    var newfirstName = ""
                                                    for (name in firstNameWords) {

                                                        newfirstName = if (newfirstName.isNotEmpty()) {
                                                            // If not empty, add a space before adding the next item
                                                            "$newfirstName $name"
                                                        } else {
                                                            // If empty, set the first item
                                                            "$newfirstName$name"
                                                        }
                                                    }
                                                    firstName = newfirstName
                                                    lastName = lastWord
                                                }
                                                // An empty name splits to one empty word, leaving
                                                // both parts empty, so the form is left untouched.
                                                if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
                                                    // Indexed loop so each matching item is replaced in
                                                    // place by an immutable copy.
                                                    for (i in 0 until fragment.formItems.size) {
                                                        val item = fragment.formItems[i]
                                                        when (item) {
                                                            is RegistrationTextFieldModel -> {
                                                                when (item.id) {
                                                                    "CPF_NUMBER_ID" -> {
                                                                        // Clear the error flag of the CPF field
                                                                        fragment.formItems[i] = item.copy(isShowError = false)
                                                                    }

                                                                    "USER_FIRST_NAME" -> {
                                                                        // Modify fieldValue if fieldType is "USER_FIRST_NAME"
                                                                        fragment.formItems[i] = item.copy(textFieldValue = firstName, isShowError = false)
                                                                    }

                                                                    "USER_SUR_NAME" -> {
                                                                        // Modify fieldValue if fieldType is "USER_SUR_NAME"
                                                                        fragment.formItems[i] = item.copy(textFieldValue = lastName, isShowError = false)
                                                                    }
                                                                }
                                                            }

                                                            is RegistrationSelectableFieldModel -> {
                                                                // selectedGenderCode was assigned above, before this
                                                                // loop fills the GENDER_CODE field from
                                                                // fragment.selectGenderByCode().
                                                                when (item.id) {
                                                                    "GENDER_CODE" -> {
                                                                        // Modify fieldValue if fieldType is "GENDER_CODE"
                                                                        fragment.formItems[i] =
                                                                            item.copy(textFieldValue = fragment.selectGenderByCode(), isShowError = false)
                                                                    }

                                                                    "DATE_OF_BIRTH" -> {
                                                                        // Clear the error flag of the date of birth field
                                                                        fragment.formItems[i] =
                                                                            item.copy(isShowError = false)
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                    // Submits a snapshot copy, so later edits to
                                                    // formItems do not change the list the adapter
                                                    // holds.
                                                    fragment.adapter?.submitList(fragment.formItems.toList())
                                                }
                                            }
                                        }
                                    } else {
                                        // Non-"0" code: the first status entry's message is shown
                                        // only when it is non-null and non-empty.
                                        val message = statusList[0].message
                                        if (message != null) {
                                            val context = fragment.requireContext()
                                            if (message.isNotEmpty()) {
                                                Toast.makeText(
                                                    context,
                                                    message,
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        }

                                        // Called on this path whether or not a message was shown.
                                        fragment.resetNameAndGenderFields()
                                    }
                                }
                            } catch (error: Exception) {
                                ErrorLogger.logError(fragment.javaClass.simpleName, error)
                            }
                        }
                        // Runs after every success outcome, including a caught exception, an empty
                        // status list or a null payload.
                        fragment.isFetchingAddress = false
                        fragment.dismissLoadingDialog()
                    }

                    Status.ERROR -> {
                        // ERROR, UNKNOWN and NOINTERNET share one cleanup: detach, toast the
                        // message, clear the flag, dismiss the dialog, reset fields.
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        showMessage(state.message)
                        fragment.isFetchingAddress = false
                        fragment.dismissLoadingDialog()
                        fragment.resetNameAndGenderFields()
                    }

                    Status.UNKNOWN -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        showMessage(state.message)
                        fragment.isFetchingAddress = false
                        fragment.dismissLoadingDialog()
                        fragment.resetNameAndGenderFields()
                    }

                    Status.NOINTERNET -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        showMessage(state.message)
                        fragment.isFetchingAddress = false
                        fragment.dismissLoadingDialog()
                        fragment.resetNameAndGenderFields()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Null or empty messages produce no toast.
     */
    private fun showMessage(message: String?) {
        if (message != null) {
            val context = fragment.requireContext()
            if (message.isNotEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
