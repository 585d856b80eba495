/*
 * Receives async results and UI-model events for a RideAlertFragment as a single function, with
 * mode picking how params is read. Mode 0 handles a Resource with the ride-accept result, mode 1 a
 * Resource with the wishlist toggle result, and any other mode a RideAlertUIModel item. Each
 * branch reads and writes the fragment's state (isAwaitingStatus, rideStatus, rideData) and calls
 * its update methods, so ClickListener and the fragment's views respond to the new state. Error
 * messages go to a long Toast only when they are non-null and non-empty.
 */
package app.callback

import app.chart.Status
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.chart.Resource
import date.DateUtils
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.View.model.RideAlertUIModel
import logging.ErrorLogger
import java.util.concurrent.TimeUnit
import app.data.service.OutcomeDialogController
import logtree.LogTree
import logging.TagLogger

class RideAlertCallback(val fragment: RideAlertFragment, val mode: Int) : (Any?) -> Unit {

    override fun invoke(params: Any?) {
        when (mode) {
            0 -> {
                // Unchecked cast: params must be a Resource, or this throws at the status check.
                val resource = params as Resource<CommonRideDataModel>
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.isAwaitingStatus = false
                        fragment.rideStatus = "ACCEPTED"
                        // After these two fields are set, ClickListener routes the button to
                        // cancellation instead of the wishlist toggle.
                        fragment.bindRideData(resource.data)
                    }
                    Status.ERROR, Status.NOINTERNET, Status.INVALIDTOKEN -> {
                        TagLogger.tag(fragment.logTag)
                        LogTree.log()
                        val message = resource.message
                        if (message != null) {
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // The slide button state is set to true and then straight to false, in
                        // that order.
                        fragment.updateSlideButtonState(true)
                        fragment.updateSlideButtonState(false)
                    }
                    Status.LOADING -> { }
                    else -> { }
                }
            }
            1 -> {
                // Mode 1 comes from ClickListener's wishlist toggle observer.
                val resource = params as Resource<WishListAddModel?>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A null data or null isWishedStatus keeps the current value, so only a
                        // real answer from the server changes the flag.
                        fragment.isAwaitingStatus = resource.data?.isWishedStatus ?: fragment.isAwaitingStatus
                        fragment.updateStatusCard(true)
                        if (fragment.isAwaitingStatus) {
                            try {
                                // The animation plays only when the new flag is true; any failure
                                // to show it is logged and the status card stays updated.
                                OutcomeDialogController.showLottieDialog(OutcomeDialogController(fragment.requireContext()), R.raw.animation_lottie_from_give_up_from_wait_list)
                            } catch (e: Exception) {
                                ErrorLogger.logError(fragment.logTag, e)
                            }
                        }
                    }
                    Status.ERROR, Status.NOINTERNET, Status.INVALIDTOKEN -> {
                        TagLogger.tag(fragment.logTag)
                        val message = resource.message
                        if (message != null) {
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // The status card is refreshed on error too, so it returns to the state
                        // from before the request.
                        fragment.updateStatusCard(true)
                    }
                    Status.LOADING -> {
                        // Alpha 0 hides the button text but keeps its layout space while the
                        // loader is shown.
                        fragment.binding?.run {
                            (saveRejectBtn as TextView).alpha = 0f

                            (saveRejectBtnLoader as ImageView).visibility = View.VISIBLE
                        }
                    }
                    else -> { }
                }
            }

            else -> {
                val state = params as RideAlertUIModel
                if (state is RideAlertUIModel.RideSlideToButtonUIModel) {
                    try {

                        // A missing or unparsable booking date counts as 0 elapsed seconds and so
                        // takes the refresh branch.
                        val elapsedSeconds = DateUtils.elapsedSince(fragment.rideData?.bookingDate, TimeUnit.SECONDS, true) ?: 0L
                        // With scheduleAcceptSeconds of 60, an elapsed 30 s calls
                        // refreshRideStatus and an elapsed 90 s calls fetchRideDetails; exactly 60
                        // still refreshes.
                        if (elapsedSeconds <= fragment.scheduleAcceptSeconds) {
                            fragment.refreshRideStatus()
                        } else {
                            fragment.fetchRideDetails()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }
                } else if (state is RideAlertUIModel.RideAcceptInformationUIModel) {
                    try {
                        // Rebinds only while a slide-to-accept item is still in the list; a null
                        // uiItems throws, and the catch logs it.
                        if (fragment.uiItems!!.any { it is RideAlertUIModel.RideSlideToButtonUIModel }) {
                            fragment.bindRideData(fragment.rideData)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }

                }
            }
        }
    }

}
