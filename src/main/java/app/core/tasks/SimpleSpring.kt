/*
 * One listener object receives hub picks, gender picks and date picks, and hands each to the
 * screen held in target. Each callback casts target to the type it expects: a hub selection
 * activity, a profile edit activity or a registration form fragment. Target must therefore hold
 * the matching screen before a callback fires.
 */
package app.core.tasks

import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import date.DateUtils
import socket.SocketListener
import app.dialog.ListItemClickListener
import logging.ErrorLogger
import app.registration.callbacks.RegistrationFormFragment
import app.callbacks.GenderSelectListener
import app.registration.models.RegistrationSelectableFieldModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel

class SimpleSpring(target: Any?, @JvmField val kind: Int) :
    ListItemClickListener, SocketListener,
    GenderSelectListener {

    @JvmField
    var target: Any? = target


    override fun onItemSelected(position: Int, item_name: String) {
        // The cast sits outside the try, so a target of another type throws to the caller instead
        // of being logged.
        val activity = target as HubSelectActivity
        try {
            activity.binding!!.labelText.setText(item_name)
            // Hub id and hub name are stored into selectedDate and selectedTime as they stand.
            activity.selectedDate = (activity.otherItems[position] as RegistrationHubModel).hubId
            activity.selectedTime = (activity.otherItems[position] as RegistrationHubModel).hubName
            (activity.otherItems[position] as RegistrationHubModel).hubAddress
            val hubStartTime = (activity.otherItems[position] as RegistrationHubModel).hubStartTime
            val hubEndTime = (activity.otherItems[position] as RegistrationHubModel).hubEndTime
            val curLocale = DateUtils.locale
            val startTimeDisplay = DateUtils.formatIsoTime(hubStartTime)
            val endTimeDisplay = DateUtils.formatIsoTime(hubEndTime)
            HubSelectActivity.buildDateList(activity, (activity.otherItems[position] as RegistrationHubModel).holidaysList)
            // Time slots are built from the formatted strings, so they follow whatever
            // formatIsoTime returns.
            HubSelectActivity.buildTimeSlots(activity, startTimeDisplay, endTimeDisplay)
            // Dismissal comes last, so if any earlier step throws, the dialog stays open and the
            // error is only logged.
            activity.hubAdapter!!.getDialog().dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(activity.TAG, e)
        }
    }

    override fun onGenderSelected(position: Int, selectedGenderList: ArrayList<*>) {
        val activity = target as ProfileEditNewActivity
        activity.genderOptions = selectedGenderList as ArrayList<GenderChooseModel>
        // The gender row is found by its id rather than by a fixed position in formFields.
        val index = activity.formFields.indexOfFirst {
            it is RegistrationSelectableFieldModel && it.id == "gender"
        }
        activity.updateSelectableField(index, (selectedGenderList[position] as GenderChooseModel).gender_name)
    }

    /**
     * The dialog is closed and its reference cleared before parsing.
     */
    override fun onDateSelected(Date: String, Month: String, Year: String) {
        val fragment = target as RegistrationFormFragment
        fragment.dialogHelper?.dismiss()
        fragment.dialogHelper = null
        // The toInt calls are outside the try, so a non-numeric part throws before the form is
        // touched.
        fragment.birthDay = Date.toInt()
        fragment.birthMonth = Month.toInt()
        fragment.birthYear = Year.toInt()
        try {
            val index = fragment.formItems.indexOfFirst {
                it is RegistrationSelectableFieldModel && it.id == "DATE_OF_BIRTH"
            }
            // This skips the update when no date-of-birth row exists, where indexOfFirst gives -1.
            if (index >= 0 && index < fragment.formItems.size) {
                val itemModel = fragment.formItems[index] as RegistrationSelectableFieldModel
                val curLocale = DateUtils.locale
                // For day 5, month 3 and year 1990, the row's text is formatDayMonthYear(5, 3,
                // 1990), and its error flag is cleared.
                val appendModel = itemModel.copy(
                    textFieldValue = DateUtils.formatDayMonthYear(fragment.birthDay, fragment.birthMonth, fragment.birthYear),
                    isShowError = false
                )
                fragment.formItems[index] = appendModel
                // Passing a fresh copy of the list lets the adapter compare it against the
                // previous one.
                fragment.adapter?.submitList(fragment.formItems.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(RegistrationFormFragment::class.java.simpleName, e)
        }
        // CPF validation runs even when the row update failed or was skipped.
        fragment.validateCpfField()
    }
}
