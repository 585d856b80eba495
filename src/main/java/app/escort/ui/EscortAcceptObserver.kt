/*
 * Handles LiveData values on the officer home page, where the constructor's kind decides whether
 * the value is read as a tab-selector string, an accept response routed by escort status, or a
 * response shown as a completed escort.
 */
package app.escort.ui

import androidx.lifecycle.Observer
import com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel

class EscortAcceptObserver(
    private val activity: OfficerHomePageActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val tabSelector = t as String
                // Only the exact string "1000" switches to tab "0"; any other string is ignored.
                if (tabSelector == "1000") {
                    activity.selectTab("0")
                }
            }
            1 -> {
                val responseModel = t as ResponseOfficerAcceptResponseModel
                // The ongoing booking is saved before the status check, so it is stored even when
                // the status is neither ACCEPTED nor ARRIVED and no view is shown.
                activity.sessionPref.saveOngoingBooking(responseModel.officer.bookingInfo.ongoingBooking)
                if (responseModel.security.escortStatus == "ACCEPTED") {
                    activity.showAdminAssign(responseModel)
                } else if (responseModel.security.escortStatus == "ARRIVED") {
                    activity.showOngoingEscort(responseModel)
                }
            }
            else -> {
                val responseModel = t as ResponseOfficerAcceptResponseModel
                activity.showCompletedEscort(responseModel)
            }
        }
    }
}
