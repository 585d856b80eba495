/*
 * Reacts to values delivered to a RideTrackingFragment, with the constructor kind deciding how the
 * untyped argument is cast and which fragment members respond. The kinds cover the waiting timer,
 * passenger instructions and admin notes, call options, camera permission, package configuration,
 * the ride-status server response, location fixes and tooltip dismissal. Each branch casts o to
 * the type that branch expects, so passing a different type for a kind throws. The last branch
 * stores the location and, only while a ride has started, hands it to the fragment's single
 * executor.
 */
package app.ride2

import timber.log.Timber

import android.Manifest
import android.location.Location
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import logging.ErrorLogger
import app.chart.Resource
import app.data.service.ListInfoDialog
import app.ui.model.ToolTipCommonTextModel
import app.util2.RideUiFactory
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class RideCallbackFunction(val fragment: RideTrackingFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        val b = fragment
        when (kind) {
            0 -> {
                // Only status "1" has an effect and toggles the waiting timer; any other value is
                // ignored.
                val flowStatus = o as String
                when (flowStatus) {
                    "1" -> {
                        b.toggleWaitingTimer()
                    }
                }
                return
            }
            1 -> {
                val invoice = o as RideNewInfoModel

                // Care notes from the invoice and the top-level admin notes are combined into one
                // instruction list by RideUiFactory.
                var notes = invoice.invoice.assistanceCareNotes
                var adminNotes = invoice.notes

                // A failure while showing the dialog is only logged. A failure while building the
                // message shows the exception text as a toast. End-trip loading is cleared in
                // every case.
                try {
                    val message =
                        RideUiFactory.passengerInstructions(
                            b.requireContext(),
                            notes,
                            adminNotes
                        )
                    val TAG = b.TAG
                    try {
                        ListInfoDialog(
                            b.resources.getString(R.string.passenger_instruction),
                            ArrayList<Any?>(message),
                            b.resources.getString(R.string.btn_dismiss),
                            R.drawable.ic_warning_order,
                            {},
                            false
                        ).show(b.childFragmentManager, TAG)
                    } catch (e: Exception) { ErrorLogger.logError(TAG, e) }
                } catch (e: Exception) {
                    val context = b.requireContext()
                    val error = e.toString()
                    if (error.isNotEmpty()) {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                    }
                }
                b.setEndTripLoading(false)
                return
            }
            2 -> {
                // A null or empty note shows no toast, but end-trip loading is still cleared.
                val adminNotes = o as String?
                if (adminNotes != null) {
                    val context = b.requireContext()
                    if (adminNotes.isNotEmpty()) {
                        Toast.makeText(context, adminNotes, Toast.LENGTH_LONG).show()
                    }
                }
                b.setEndTripLoading(false)
                return
            }
            3 -> {
                val otp = o as String?
                b.showAlertLayout(null, null, false)
                return
            }
            4 -> {
                val flowStatus = o as String
                // masked_call and internet_voice_call both request call permissions and differ
                // only in the isMapReady value set before the request. phone_call dials the sender
                // code and number joined into one string. Any other value dismisses the options
                // sheet.
                when (flowStatus) {
                    "masked_call" -> {
                        b.isMapReady = false
                        b.requestCallPermissions()
                    }
                    "internet_voice_call" -> {
                        b.isMapReady = true
                        b.requestCallPermissions()
                    }
                    "phone_call" -> {
                        b.dialNumber(b.sender_phone_code + b.sender_mobile_no)
                    }
                    else -> {
                        b.callOptionsSheet?.dismiss()
                    }
                }
                return
            }
            5 -> {
                val s = o as String
                b.cameraPermissionLauncher.launch(Manifest.permission.CAMERA, null)
                return
            }
            6 -> {
                val languageResponse = o as List<*>?
                val languageList = languageResponse
                // Only the first entry is kept as the package model; a null or empty list leaves
                // the earlier model unchanged.
                if (!languageList.isNullOrEmpty()) {
                    b.packageModel = languageList[0] as PackageConfigResponseModel
                }
                return
            }
            7 -> {
                val r = o as Resource<*>

                // Status ordinals: 0 loading, 1 success, 2..4 failures
                when (r.status.ordinal) {

                    0 -> {
                        Timber.tag(b.TAG)
                    }

                    1 -> {
                        // Removing the observers on success and on each failure stops later
                        // emissions of serverData from reaching this branch again.
                        b.serverData?.removeObservers(b.viewLifecycleOwner)

                        // For ride request type "4", the moving location is saved before the
                        // response is handled.
                        if (b.rideRequestType == "4") {
                            b.saveTripMovingLocation(true)
                        }

                        val rideModel: NewRideModel? = r.data as NewRideModel?
                        rideModel?.let {
                            // A non-empty onGoingRideId that differs from ride_id means another
                            // ride is active. If that ride's status is ENDED, the completed screen
                            // is shown. Otherwise the in-progress flag is cleared and the ongoing
                            // ride is loaded. In all other cases this ride's details are updated.
                            if (it.onGoingRideId.count() > 0 && it.onGoingRideId != it.ride_id) {
                                if (it.bookingstatus == "ENDED") {

                                    b.showRideCompleted(it)
                                } else {
                                    b.isRequestInProgress = false
                                    b.loadOngoingRide()
                                }
                            } else {

                                b.updateRideDetails(it)
                            }
                        }
                    }

                    2, 3, 4 -> {
                        b.serverData?.removeObservers(b.viewLifecycleOwner)

                        r.message?.let {
                            val context = b.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                            }
                        }

                        // On failure the sliders are reset with an empty message, and a new
                        // request is allowed.
                        b.resetSliders("")
                        b.isRequestInProgress = false
                    }
                }
                return
            }
            8 -> {
                val locationModel = o as Location

                try {
                    // A coordinate of exactly 0.0 on either axis counts as no fix. For example,
                    // latitude 12.9 with longitude 0.0 resets the sliders with the
                    // location-not-found text and launches nothing.
                    if (locationModel.latitude != 0.0 && locationModel.longitude != 0.0) {
                        // The update runs on the IO dispatcher in the fragment's lifecycle scope,
                        // so it is cancelled when that lifecycle is destroyed.
                        b.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = LocationUpdateCoroutine(locationModel, b)
                        )
                    } else {
                        b.resetSliders(b.resources.getString(R.string.location_not_found_refresh_the_app))
                    }
                } catch (e: Exception) { b.resetSliders(e.toString()) }
                return
            }
            9 -> {
                val location = o as Location

                // Same zero-coordinate check as kind 8, but with no try and with
                // LocationUpdateTask as the launched block.
                if (location.latitude != 0.0 && location.longitude != 0.0) {
                    b.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = LocationUpdateTask(location, b)
                    )
                } else {
                    b.resetSliders(b.resources.getString(R.string.location_not_found_refresh_the_app))
                }
                return
            }
            10 -> {
                val action = o as ToolTipCommonTextModel
                // Only OK_UNDERSTOOD_BTN is handled: the popup is dismissed, and then the popup
                // and dialog references are both set to null.
                when (action.id) {
                    "OK_UNDERSTOOD_BTN" -> {
                        b.confirmDialog?.popupWindow?.dismiss()
                        b.confirmDialog?.popupWindow = null
                        b.confirmDialog = null
                    }
                }
                return
            }

            else -> {
                // A null location is ignored. Otherwise it becomes currentLat, and it is sent for
                // update only while the shared bookingStatus is STARTED.
                val locationModel = o as Location?

                locationModel?.let { location ->
                    b.currentLat = location

                    if (RideTrackingFragment.bookingStatus == "STARTED") {
                        // Location is updated in the background
                        b.appExecutors.singleExecutor.execute(RideLocationUpdate(b, location, 1))
                    }
                }

                return
            }
        }
    }
}
