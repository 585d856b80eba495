/*
 * Handles clicks on the service list fragment, with the constructor index choosing the action.
 * Index 0 builds a JSON stop-service request from session values and the fragment's hub service
 * fields, then observes the returned LiveData for the fragment's view lifecycle. Index 1 opens the
 * profile menu dialog, whose item clicks go to ProfileMenuHandler with index 1. Any other index
 * finishes the hosting activity.
 */
package app.registration.callbacks

import android.view.View
import android.widget.Toast
import app.booking.FunctionObserver
import app.ui.callbacks.MultiActionLambda
import com.google.gson.JsonObject
import logging.ErrorLogger
import menu.ProfileMenuDialog

class ActionClickListener (private val b: ServiceListFragment, private val i: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> b.apply {
                try {
                    // Loading is switched on before the request. This method clears it only in the
                    // catch block; on the normal path it stays on.
                    setLoading(true)
                    // A null map entry passes the nullable cast. A non-String value throws
                    // ClassCastException, which lands in the catch below.
                    val professionalId =
                        sessionPref.getUserValues()[sessionPref.professionalIdKey] as String?
                    val serviceCategoryId =
                        sessionPref.getUserValues()[sessionPref.serviceCategoryKey] as String?
                    val body = JsonObject()
                    // Gson stores a null String argument as JSON null, so missing session values
                    // still appear as keys.
                    body.addProperty("professionalId", professionalId)
                    body.addProperty("serviceTypeId", hubServiceId)
                    body.addProperty("serviceType", hubServiceType)
                    body.addProperty("serviceCategoryId", serviceCategoryId)
                    val serviceLiveData = hubPageViewModel.stopService(body)
                    // Binding to viewLifecycleOwner drops the observer once the fragment's view is
                    // destroyed.
                    serviceLiveData.observe(
                        viewLifecycleOwner,
                        FunctionObserver(MultiActionLambda(4, b, serviceLiveData), 23)
                    )
                } catch (e: Exception) {
                    setLoading(false)
                    e.message?.let {
                        val context = requireContext()
                        // A toast appears only for a non-null, non-empty message, but the
                        // exception is logged either way.
                        if (it.isNotEmpty()) {
                            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                        }
                    }
                    ErrorLogger.log(logTag, e)
                }
            }

            1 -> b.apply {
                try {
                    val menuDialog = ProfileMenuDialog(requireActivity(), ProfileMenuHandler(b, 1))
                    menuDialog.show()
                    // Runs after show(). It sets the new-vehicle flag only when vehicleMode is
                    // exactly "newVehicle".
                    menuDialog.setNewVehicle(vehicleMode == "newVehicle")
                } catch (e: Exception) {
                    ErrorLogger.log(logTag, e)
                }
            }

            else -> b.activity?.finish()
        }
    }
}
