package app.dispatch

import app.callbacks.DateSelectListener
import app.callbacks.DocumentClickListener
import app.callbacks.GenderSelectListener
import app.dates.DateFormats
import app.dialog.ListItemClickListener
import app.events.LoadStateListener
import app.registration.models.RegistrationSelectableFieldModel
import logging.ErrorLogger
import app.player.PlaybackListener
import app.registration.callbacks.RegistrationFormFragment
import app.screens.PlayerScreen
import app.socket.DocumentActionCallback
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import org.json.JSONObject
import java.util.ArrayList

/**
 * Single adapter for many unrelated interfaces: __delegateId selects the role and fixes the
 * runtime type of __delegate, which each method casts without checking. Calling a method outside
 * the role for that id throws ClassCastException.
 */
class TaggedDelegate(
    @JvmField var __delegate: Any?,
    @JvmField val __delegateId: Int
): PlaybackListener,
    ListItemClickListener,
    LoadStateListener,
    DocumentClickListener,
    GenderSelectListener,
    DateSelectListener,
    DocumentActionCallback {

    constructor(delegateId: Int, flag: Boolean) : this(null as Any?, delegateId)

    /**
     * A non-null argument that is not a ByteArray throws here, before the object exists.
     */
    constructor(bytes: Any?) : this(bytes as ByteArray?, 26)

    override fun onItemSelected(position: Int, item_name: String) {
        val activity = __delegate as HubSelectActivity
        activity.binding!!.titleText.text = item_name
        activity.dynamic_list_dialog.getDialog().dismiss()
    }

    /**
     * Clears the loading flag before marking loaded so updateViews sees the final state.
     */
    override fun onLoaded() {
        (__delegate as PlayerScreen)
            .apply {
                isLoading = false
                isLoaded = true
                updateViews()
            }
    }

    override fun onLoadStarted() {
        (__delegate as PlayerScreen).isLoading = true
    }

    /**
     * Only the cast is done, so a wrong delegate still fails fast and no state changes.
     */
    override fun onLoadCancelled() {
        __delegate as PlayerScreen
    }

    override fun onGenderSelected(position: Int, selectedGenderList: ArrayList<*>) {
        val fragment = __delegate as RegistrationFormFragment
        fragment.selectedGenderList = selectedGenderList
        // Throws before the try block if position is out of range or the item is not a
        // GenderChooseModel.
        fragment.genderCode = (selectedGenderList[position] as GenderChooseModel).getGender_code().uppercase()
        try {
            // Find and update the GENDER_CODE field
            val genderItemIndex = fragment.fieldList.indexOfFirst {
                it is RegistrationSelectableFieldModel && it.id == "GENDER_CODE"
            }

            // indexOfFirst gives -1 when no GENDER_CODE field exists, and then nothing is updated.
            if (genderItemIndex >= 0 && genderItemIndex < fragment.fieldList.size) {
                val currentItem = fragment.fieldList[genderItemIndex] as RegistrationSelectableFieldModel
                fragment.fieldList[genderItemIndex] = currentItem.copy(
                    textFieldValue = fragment.getSelectedGenderText(),
                    isShowError = false
                )
                // Notify adapter of the change
                fragment.fieldAdapter?.submitItems(fragment.fieldList.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.log(fragment.logTag, e)
        }
    }

    override fun handleSocketEvent(event: String, data: JSONObject) {
        val socketService = (__delegate as SocketService)
        // Events are dropped while the driver is offline, and unknown event names are ignored.
        if (socketService.getSessionManager().isOnline()) {
            when (event) {
                "updateLiveLocation" -> socketService.emitLiveLocation(data)
                "getHeatmapDataByLocation" -> socketService.emitHeatmapData(data)
            }
        }
    }

    override fun toString(): String {
        return when (__delegateId) {
            29 -> {
                // One "name: value" line per header pair
                val builder = StringBuilder()
                val namesAndValues = __delegate as Array<String>
                // Pairs are read from index 2i and 2i+1. With an odd length the trailing name is
                // skipped.
                for (i in 0 until namesAndValues.size / 2) {
                    builder.append(namesAndValues.getOrNull(i * 2))
                    builder.append(": ")
                    builder.append(namesAndValues.getOrNull(i * 2 + 1))
                    builder.append("\n")
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    override fun onSpinnerItemSelec(position: Int) {
        (__delegate as VehicleDocumentPageActivity)
            .apply {
                vehicleDocumentListPos = position
                val imageUrl="https://api.backend.example"+ (vehicleDocumentListData[position] as  DriverVehicleDocumentModel).getDocumentReferImage()
                val imageStatus = (vehicleDocumentListData[position] as  DriverVehicleDocumentModel).isDocumentUploadStatus()
                 // From Home, an uploaded image opens only when its status equals UPLOADED. A
                 // missing image always opens, and from other pages the editor always opens.
                 if(vehicleDocumentPageFrom=="Home"){
                     if(!imageStatus)openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
                     else if((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getCurrentDocumentStatus()== ProfessionRegistrationStatus.UPLOADED.toString())   openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
                 }else openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
            }

    }

    override fun onDatePickerDate(date: String, month: String, year: String) {
        (__delegate as ProfileEditNewActivity)
            .apply {
                errorMsg=null
                // Non-numeric strings throw NumberFormatException, and nothing after that line
                // runs.
                selectedDay=date.toInt()
                selectedMonth=month.toInt()
                selectedYear=year.toInt()
                val pos = profileDataList.indexOfFirst { it is RegistrationSelectableFieldModel && it.id == "dob" }
                // pos is -1 when there is no dob field, and updateFieldValue receives it
                // unchanged.
                updateFieldValue(pos, DateFormats.formatDate(selectedDay, selectedMonth, selectedYear))
                refreshAdapter()
            }

    }
}
