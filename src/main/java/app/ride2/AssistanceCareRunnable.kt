/*
 * Records assistance-care wait timers for a ride and then sends the rider a push notification
 * whose text depends on the ride status and the timer's state. The two constructors choose the
 * work by setting mode: mode 0 builds a timer record and saves it through the owner fragment's
 * DAO, then schedules a mode-1 instance on the owner's single-thread executor. Mode 1 refreshes
 * the owner's ride status and, for ARRIVED or STARTED rides with a known FCM key, builds an FCM v1
 * payload and hands it to the owner's view model. Both modes read shared state from
 * RideTrackingFragment: its database, executors, resources, keys and the static rideId.
 */
package app.ride2

import androidx.lifecycle.Observer
import logging.ErrorLogger
import logging.TagLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper

class AssistanceCareRunnable : Runnable {

    /**
     * Previous timer for this ride, or null if none exists; mode 1 uses it unchanged to pick the
     * message.
     */
    private val timerModel: AssistanceCareTimerModel?
    private val rideStatus: String
    private val owner: RideTrackingFragment
    /**
     * Is 0 or 1 and is fixed by the constructor used; the two constructors take the same values in
     * a different parameter order.
     */
    private val mode: Int

    /** Constructor 1: Insert timer and post follow-up */

    constructor(timerModel: AssistanceCareTimerModel?, rideStatus: String, owner: RideTrackingFragment) {
        this.mode = 0
        this.timerModel = timerModel
        this.rideStatus = rideStatus
        this.owner = owner
    }

    /** Constructor 2: Handles care status and sends FCM */
    constructor(owner: RideTrackingFragment, rideStatus: String, timerModel: AssistanceCareTimerModel?) {
        this.mode = 1
        this.owner = owner
        this.rideStatus = rideStatus
        this.timerModel = timerModel
    }

    override fun run() {
        when (mode) {
            0 -> {
                // Saves the timer state, then posts the notification step
                try {
                    val careTimerModel = timerModel?.let {
                        // A timer is open when it has started and not stopped; for example
                        // startTimer=1000 and stopTimer=0 is closed by copying it with the current
                        // time as stopTimer, while a timer that never started or has already
                        // stopped is replaced by a new one whose id is the current millis as text.
                        if (it.startTimer != 0L && it.stopTimer == 0L) {
                            // End timer
                            it.copy(stopTimer = System.currentTimeMillis())
                        } else {
                            // Start new timer
                            AssistanceCareTimerModel(
                                id = System.currentTimeMillis().toString(),
                                rideId = RideTrackingFragment.rideId,
                                startTimer = System.currentTimeMillis(),
                                stopTimer = 0L,
                                timerStatus = rideStatus
                            )
                        }
                    } ?: run {
                        // No previous timer: start fresh
                        AssistanceCareTimerModel(
                            id = System.currentTimeMillis().toString(),
                            rideId = RideTrackingFragment.rideId,
                            startTimer = System.currentTimeMillis(),
                            stopTimer = 0L,
                            timerStatus = rideStatus
                        )
                    }
                    // Saves the closed or new timer, so the DAO stores it whether or not a timer
                    // already existed.
                    owner.appDB.vehicleInfoDao().insertTimer(careTimerModel)

                    // Queues mode 1 with the timer originally passed in rather than
                    // careTimerModel, so the message reflects the state from before this insert:
                    // an open timer given here yields the open-timer text in mode 1.
                    owner.appExecutors.singleExecutor.execute(
                        AssistanceCareRunnable(owner, rideStatus, timerModel)
                    )
                } catch (ex: Exception) {
                    ErrorLogger.logError(owner.TAG, ex)
                }
            }

            else -> {
                // Sends the assistance care notification for the current ride status
                owner.fetchRideStatus(rideStatus)
                val logTag = owner.TAG
                try {
                    // Sends nothing unless a recipient FCM key is known and the status is exactly
                    // ARRIVED or STARTED; other statuses only refresh the ride status.
                    if (owner.userFcmKey.isNotEmpty() && (rideStatus == "ARRIVED" || rideStatus == "STARTED")) {
                        val isArrivedBasedMessage = (rideStatus == "ARRIVED")

                        // ARRIVED selects LetsGo for an open timer, JustWaiting for any other
                        // timer, and ApproachingPickup with no timer; STARTED follows the same
                        // pattern with BreakTime, BackToDrive and ApproachingDrop.
                        val assistanceText = when {
                            isArrivedBasedMessage -> {
                                when {
                                    timerModel != null && timerModel.startTimer != 0L && timerModel.stopTimer == 0L ->
                                        owner.resources.getString(R.string.message_LetsGo)

                                    timerModel != null ->
                                        owner.resources.getString(R.string.message_JustWaiting)

                                    else ->
                                        owner.resources.getString(R.string.message_ApproachingPickup)
                                }
                            }

                            else -> when {
                                timerModel != null && timerModel.startTimer != 0L && timerModel.stopTimer == 0L ->
                                    owner.resources.getString(R.string.message_BreakTime)

                                timerModel != null ->
                                    owner.resources.getString(R.string.message_BackToDrive)

                                else ->
                                    owner.resources.getString(R.string.message_ApproachingDrop)
                            }
                        }

                        val cmh = ChatMemberHelper()
                        // Builds the payload from the message, a fixed notification type, the
                        // recipient key, booking id, chat key and the recipient's iOS flag; the
                        // four fields between booking id and chat key are passed empty.
                        val fcmPayload = cmh.createFCMPayloadV1(
                            assistanceText,
                            "ASSISTANCE_CARE_NOTIFICATION",
                            owner.userFcmKey,
                            owner.bookingId,
                            "",
                            "",
                            "",
                            "",
                            owner.chatKey,
                            owner.isUserIosDevice
                        )

                        // If no payload is built, nothing is sent.
                        fcmPayload?.let { payload ->
                            try {
                                // The push result is observed with an empty observer tied to the
                                // fragment's view lifecycle, so the response is never read here.
                                owner.commonViewModel.sendPushNotification(payload).observe(
                                    owner.viewLifecycleOwner,
                                    Observer { }
                                )
                            } catch (ex0: Exception) {
                                TagLogger.of(logTag)
                                ErrorLogger.flush()
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure while building or sending is logged under the owner's tag, and
                    // the runnable ends without retrying.
                    ErrorLogger.logError(logTag, ex)
                }
            }
        }
    }
}
