package app.core.tasks

import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import date.DateUtils
import listeners.DateSelectionListener
import listeners.HubSelectionListener
import logging.ErrorLogger
import registration.RegistrationFragment
import selection.GenderSelectionListener

/**
 * Behaviour depends on kind and on the type held in target. Each method casts target to the type
 * it needs, so calling a method meant for another kind throws ClassCastException.
 */
class SimpleSpring(target: Any?, @JvmField val kind: Int) :
    HubSelectionListener, DateSelectionListener,
    GenderSelectionListener {

    @JvmField
    var target: Any? = target


    override fun onHubSelected(position: Int, item_name: String) {
        val activity = target as HubSelectActivity
        // Any exception is logged and not rethrown. Steps done before it stay applied, and the
        // dialog is dismissed only on success.
        try {
            activity.binding!!.llHubSelectButton.setText(item_name)
            activity.selectedHubId = activity.hubList[position].hubId
            activity.selectedHubName = activity.hubList[position].hubName
            activity.hubList[position].hubAddress
            val hubStartTime = activity.hubList[position].hubStartTime
            val hubEndTime = activity.hubList[position].hubEndTime
            val curLocale = DateUtils.locale
            val startTimeDisplay = DateUtils.formatIsoTime(hubStartTime)
            val endTimeDisplay = DateUtils.formatIsoTime(hubEndTime)
            HubSelectActivity.showHolidays(activity, activity.hubList[position].holidaysList)
            HubSelectActivity.showHubTimings(activity, startTimeDisplay, endTimeDisplay)
            activity.dynamic_list_dialog.dialog.dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(activity.logTag, e)
        }
    }

    override fun onGenderSelected(position: Int, selectedGenderList: ArrayList<GenderChooseModel>) {
        val activity = target as ProfileEditNewActivity
        activity.selectedGenderList = selectedGenderList
        // The index is -1 when no field has key "gender", and it is passed on as is.
        val index = activity.profileFieldList.indexOfFirst {
            it is RegistrationAdapterUIModel.RegistrationSelectableFieldModel && it.key == "gender"
        }
        ProfileEditNewActivity.updateSelectableField(activity, index, selectedGenderList[position].gender_name)
    }

    /**
     * The day, month and year strings are parsed outside the try, so a non-numeric value
     * propagates after the dialog is dismissed and before any field changes.
     */
    override fun onCustomDateSelected(Date: String, Month: String, Year: String) {
        val fragment = target as RegistrationFragment
        fragment.datePickerDialog?.dismiss()
        fragment.datePickerDialog = null
        fragment.selectedDay = Date.toInt()
        fragment.selectedMonth = Month.toInt()
        fragment.selectedYear = Year.toInt()
        try {
            val index = fragment.fieldList.indexOfFirst {
                it is RegistrationAdapterUIModel.RegistrationSelectableFieldModel && it.key == "DATE_OF_BIRTH"
            }
            if (index >= 0 && index < fragment.fieldList.size) {
                val itemModel = fragment.fieldList[index] as RegistrationAdapterUIModel.RegistrationSelectableFieldModel
                val curLocale = DateUtils.locale
                val appendModel = itemModel.copy(
                    value = DateUtils.formatDayMonthYear(fragment.selectedDay, fragment.selectedMonth, fragment.selectedYear),
                    required = false
                )
                fragment.fieldList[index] = appendModel
                // A new list instance is submitted, because ListAdapter ignores a resubmitted list
                // that is the same instance.
                fragment.fieldAdapter?.submitList(fragment.fieldList.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(fragment.logTag, e)
        }
        // Runs even when the field update failed and was logged.
        RegistrationFragment.setDisplayType(fragment)
    }
}
