/*
 * Routes results for the cancellation activity through one Function1 whose mode picks the handler:
 * mode 0 handles the cancel request's Resource, mode 1 the driver profile fetched when the ride
 * has moved to another professional, mode 2 the cancellation-reason list, and any other mode a
 * reason the user tapped. Modes 0 and 2 show and hide their own progress indicator and detach all
 * observers from their LiveData once an error or success arrives, so later emissions are ignored.
 * A successful cancel can end, directly or through mode 1, with the ongoing ride id returned under
 * "ongoingRide" with RESULT_OK.
 */
package cancellation

import timber.log.Timber

import logging.ErrorLogger
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.binding.ProgressRowBinding
import app.chart.Resource
import app.chart.Status
import app.scanner.ObserverAdapter
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity

/**
 * Callback shared by the cancellation screen; [mode] selects which result it handles:
 * 0 cancel request, 1 driver profile, 2 cancellation reasons, otherwise a selected reason.
 */
class CancellationResultCallback(val activity: CancellationActivity,val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when(mode) {
            0 -> {
                // The cast throws if item is not a Resource; modes 0 to 2 have no catch, so a
                // wrong item type propagates to the caller.
                val it = item as Resource<*>
                val cl = activity
                when (it.status) {
                    Status.LOADING -> cl.setProgressVisible(true)
                    // All three failure statuses share one path: observers are removed, the
                    // spinner is hidden, and a toast is shown only when the message is non-null
                    // and non-empty.
                    Status.ERROR,Status.NETWORK_ERROR,Status.CONNECTION_TIMEOUT_ERROR -> {
                        val progressLiveData = cl.progressLiveData
                        if (progressLiveData != null) {
                            progressLiveData.removeObservers(cl)
                        }
                        cl.setProgressVisible(false)
                        val message = it.message
                        if (message != null) {
                            val context = cl.mContext
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    Status.SUCCESS -> {
                        val progressLiveData = cl.progressLiveData
                        if (progressLiveData != null) {
                            progressLiveData.removeObservers(cl)
                        }
                        // The string at itemState's selectedIndex is taken as a professional id
                        // and compared with the professional on the returned ride; null ride data
                        // leaves the screen open with no result set.
                        val item = cl.itemState.items[cl.itemState.selectedIndex] as String
                        val commonRideDataModels = (it.data as CommonRideDataModel?)
                        if (commonRideDataModels != null) {
                            // Ride now belongs to another professional: reload the driver profile first
                            if (item != commonRideDataModels.professional.professionalId) {
                                // The observer wraps a mode 1 callback on the same activity, so
                                // the profile result is what finishes the screen on this path.
                                cl.commonViewModel.syncCommonConfig().observe(
                                    cl, ObserverAdapter(CancellationResultCallback(activity,1), 16)
                                )
                            } else {
                                val ongoingBooking = commonRideDataModels.professional.bookingInfo.ongoingBooking
                                // A null ongoing booking becomes an empty string, so the
                                // "ongoingRide" extra is always present.
                                val ongoingRideId: String? = ongoingBooking ?: ""
                                val intent = Intent()
                                intent.putExtra("ongoingRide", ongoingRideId)
                                cl.setResult(Activity.RESULT_OK, intent)
                                cl.finish()
                            }
                        }
                    }
                }
            }
            1 -> {
                val it = item as Resource<*>
                val cl = activity
                when(it.status){
                    Status.LOADING -> {
                        Timber.tag(cl.appContext)
                    }
                    Status.SUCCESS -> {

                        // A null profile or booking info also yields an empty "ongoingRide" extra;
                        // the screen still finishes with RESULT_OK.
                        val driverProfileDataModel = it.data as DriverProfileDataModel?
                        val driverProfileBookingInfoModel = driverProfileDataModel?.bookingInfo
                        val extractedOngoingRideId =
                            driverProfileBookingInfoModel?.ongoingBooking ?: ""
                        val intent = Intent()
                        intent.putExtra("ongoingRide", extractedOngoingRideId)
                        cl.setResult(Activity.RESULT_OK, intent)
                        cl.finish()
                    }
                    else -> {

                    }
                }
            }
            2 -> {
                val it = item as Resource<*>
                val cl = activity
                when (it.status) {
                    // Mode 2 uses the separate list progress indicator and listProgressLiveData,
                    // independent of the cancel request's progress in mode 0.
                    Status.LOADING -> cl.setListProgressVisible(true)
                    Status.ERROR,Status.NETWORK_ERROR,Status.CONNECTION_TIMEOUT_ERROR -> {
                        val listProgressLiveData = cl.listProgressLiveData
                        if (listProgressLiveData != null) {
                            listProgressLiveData.removeObservers(cl)
                        }
                        cl.setListProgressVisible(false)
                        val message = it.message
                        if (message != null) {
                            val context = cl.mContext
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                        // On failure the activity's cancellation list is set with null, the same
                        // value a successful response with null data passes.
                        cl.setCancellations(null)
                    }
                    Status.SUCCESS -> {
                        val listProgressLiveData = cl.listProgressLiveData
                        if (listProgressLiveData != null) {
                            listProgressLiveData.removeObservers(cl)
                        }
                        cl.setListProgressVisible(false)
                        // The unchecked cast passes the response data through unchanged, including
                        // null.
                        cl.setCancellations(it.data as List<CancellationListModel>?)
                    }
                }

            }
            else -> {
                // Any mode other than 0 to 2 expects the tapped CancellationListModel and copies
                // its reason, id, penalty and assignment fields onto the activity.
                val it = item as CancellationListModel
                val cl = activity
                try {
                    val cancellationId = it.cancellationId
                    cl.cancellationReason = it.cancellationReason
                    cl.cancelToNextProfessional = it.isCancelToNextProfessional
                    cl.cancellationId = it.cancellationId
                    cl.penaltyChargeFrom = it.penaltyChargeFrom
                    cl.penaltyCreditTo = it.penaltyCreditTo
                    cl.hasPenalty = it.isHasPenalty
                    cl.adminForceAssign = it.isAdminForceAssign

                    // Mark only the chosen reason as selected
                    val listSize = cl.cancellationList.size
                    for (i in 0 until listSize) {
                        // Rows are replaced with copies rather than mutated in place, and a
                        // duplicate cancellationId would mark several rows selected.
                        cl.cancellationList[i] =
                            (cl.cancellationList[i] as CancellationListModel).copy(
                                isSelected = cl.cancellationList[i].cancellationId == cancellationId
                            )
                    }

                    // toList hands the adapter a separate copy of cancellationList rather than the
                    // activity's own list.
                    cl.cancellationAdapter.update(cl.cancellationList.toList())

                    // viewBinding!! throws when the binding is null; that exception, like a failed
                    // cast, is caught below and logged.
                    val progressView: View =
                        (cl.viewBinding!!.binding as ProgressRowBinding).root
                    // The fade-in runs only on the first selection; later taps find the row
                    // already visible and skip the animation.
                    if (progressView.visibility != View.VISIBLE) {
                        progressView.visibility = View.VISIBLE
                        progressView.startAnimation(cl.fadeInAnimation)
                    }
                } catch (e : Exception) {
                    ErrorLogger.logError(cl.appContext, e)
                }
            }
        }
    }
}
