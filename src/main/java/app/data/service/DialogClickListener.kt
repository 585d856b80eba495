/*
 * Handles clicks for ServiceLocationSelectDialog. Type 0 only closes the sheet. Any other type
 * copies the choice the dialog stored from its list (serviceLocationId, serviceLocationName,
 * selectedIndex) into the HubSelectActivity held by the dialog. It then closes the slot adapter's
 * dialog and starts observing hub details for the chosen id.
 */
package app.data.service

import android.view.View
import app.booking.FunctionObserver
import logging.ErrorLogger
import app.register.ui.HubSelectStateHandler
import com.talrador.baseapp.View.activity.Register.HubSelectActivity

class DialogClickListener(
    private val dialogHandler: ServiceLocationSelectDialog,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> dialogHandler.getDialog().dismiss()
            else -> {
                // Handle hub selection
                val dialog = dialogHandler
                val id = dialog.serviceLocationId
                val name = dialog.serviceLocationName
                val position = dialog.selectedIndex

                val holder = dialog.activityHolder
                val activity = holder.activity as HubSelectActivity

                // hubName receives the id and hubType receives the name; the name is what
                // countText shows below.
                activity.hubName = id
                activity.hubType = name
                activity.selectedPosition = position

                val binding = activity.binding!!
                binding.countText.setText(activity.hubType)

                val slotAdapter = activity.slotAdapter
                val dlg = slotAdapter!!.getDialog()
                dlg.dismiss()

                // A failure while fetching or observing is only logged, and the selection already
                // written to the activity stays.
                try {
                    val viewModel = activity.hubpageViewModel
                    val liveData = viewModel.fetchHubDetails(activity.hubName)
                    activity.liveData = liveData

                    val stateHandler = HubSelectStateHandler(activity, 0)
                    val functionObserver = FunctionObserver(stateHandler, 14)
                    liveData.observe(activity, functionObserver)
                } catch (e: Exception) {
                    ErrorLogger.logError(activity.TAG, e)
                }
            }
        }
    }
}
