/*
 * Keeps a RegistrationFormFragment's formItems list in step with form events, with the branch
 * chosen by kind at construction. Field changes go to the helper held in lazyDateHelper together
 * with a new kind-0 instance of this class, whose only effect is to replace formItems with the
 * list it receives. Restoring a saved state copies its values into matching items by id and
 * updates the fragment's gender and birth-date fields. It then submits a copy of the list to the
 * adapter and removes the observers on errorLiveData.
 */
package app.registration.callbacks

import date.DateUtils
import logging.ErrorLogger
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.upload.RegistrationStateModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

// Registration form callbacks: kind 0 stores the updated item list, kind 1 handles a changed field,
// any other kind fills the form from a saved registration state.
class RegistrationListCallback(
    private val owner: RegistrationFormFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // The unchecked cast replaces the whole list reference rather than copying elements
            // into it.
            0 -> owner.formItems = p1 as ArrayList<RegistrationAdapterUIModel>
            1 -> {
                val model = p1 as RegistrationAdapterUIModel
                (owner.lazyDateHelper.value).updateRegistrationField(
                    model, owner.formItems, RegistrationListCallback(owner, 0)
                )
                // CPF validation runs after the field update, and only for the item whose id is
                // CPF_NUMBER_ID.
                if (model is RegistrationTextFieldModel && model.id == "CPF_NUMBER_ID") {
                    owner.validateCpfField()
                }
            }
            else -> {
                // A null state skips the restore, but the errorLiveData observers are still
                // removed below.
                val state = p1 as RegistrationStateModel?
                if (state != null) {
                    try {
                        for (i in owner.formItems.indices) {
                            // Items whose id matches no case stay unchanged. USER_STATE appears
                            // under both item types, so either kind of item receives userState.
                            when (val item = owner.formItems[i]) {
                                is RegistrationTextFieldModel -> when (item.id) {
                                    "CPF_NUMBER_ID" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.cpfNumber)
                                    "USER_ZIP_CODE" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userZipCode)
                                    "USER_ADDRESS" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userAddress)
                                    "USER_CITY" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userCity)
                                    "USER_STATE" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userState)
                                    "USER_EMAIL_ADDRESS" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userEmailAddress)
                                    "TIN_NUMBER" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userTinNumber)
                                    "NATIONAL_INSURANCE_NO_ID" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.nationalInsuranceNumber)
                                    "USER_FIRST_NAME" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userFirstName)
                                    "USER_SUR_NAME" -> owner.formItems[i] =
                                        item.copy(textFieldValue = state.userLastName)
                                }
                                is RegistrationSelectableFieldModel -> when (item.id) {
                                    "GENDER_CODE" -> {
                                        // The gender code is stored on the fragment before the
                                        // displayed text is taken from selectGenderByCode.
                                        owner.selectedGenderCode = state.selectedGender
                                        owner.formItems[i] = item.copy(textFieldValue = owner.selectGenderByCode())
                                    }
                                    "DATE_OF_BIRTH" -> if (state.birthDay != 0 && state.birthMonth != 0 && state.birthYear != 0) {
                                        // This branch is reached only when day, month and year are
                                        // all non-zero. A state with birthDay 0 leaves both the
                                        // item and the fragment's birth fields as they were.
                                        owner.birthDay = state.birthDay
                                        owner.birthMonth = state.birthMonth
                                        owner.birthYear = state.birthYear
                                        // The displayed text is built by
                                        // DateUtils.formatDayMonthYear from the same three values
                                        // just stored on the fragment.
                                        owner.formItems[i] = item.copy(
                                            textFieldValue = DateUtils.formatDayMonthYear(
                                                state.birthDay, state.birthMonth, state.birthYear
                                            )
                                        )
                                    }
                                    "USER_COUNTRY" -> owner.formItems[i] = item.copy(textFieldValue = state.userCountry)
                                    "USER_STATE" -> owner.formItems[i] = item.copy(textFieldValue = state.userState)
                                }
                            }
                        }
                        // A copy of the list is submitted, separate from the formItems that later
                        // events continue to replace.
                        owner.adapter?.submitList(owner.formItems.toList())
                    } catch (e: Exception) {
                        // Exceptions are logged under the fragment's class name. Items replaced
                        // before the failure keep their new values, and the adapter is not
                        // refreshed.
                        ErrorLogger.logException(owner.javaClass.simpleName, e)
                    }
                }
                // Runs on every call of this branch, whether the state was null, restored or
                // failed partway.
                owner.errorLiveData.removeObservers(owner.viewLifecycleOwner)
            }
        }
    }
}
