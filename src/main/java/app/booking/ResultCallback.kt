/*
 * Routes the results of Activity Result API launches for many screens through one class: the
 * integer type picks a branch, which casts the untyped result to what that branch expects (an
 * ActivityResult, a single permission Boolean, or a Map of permission grants) and casts owner to
 * the matching fragment, activity or Compose State. Each branch then pushes the outcome back into
 * its owner by setting fields or calling its methods. Owner and type must be paired exactly as
 * each branch expects, because a mismatch throws ClassCastException when the callback fires. Any
 * type outside 0 to 18 falls into the ride-request branch.
 */
package app.booking

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import app.camera.CameraCaptureFragment
import app.chart.ObjectHolder
import app.data.service.CallOptionsSheet
import app.data.service.OutcomeDialogController
import date.DateUtils
import logging.ErrorLogger.logException
import app.professional.packages.BookingFragment
import app.scanner.ProfileFragment
import rewards.RedeemFragment
import app.ride2.RideAlertFragment
import app.ride.request.RideRequestFragment
import com.google.gson.Gson
import actions.DismissAction
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.SplashActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import com.talrador.baseapp.View.model.SinchCallButtonClickEvent
import logging.LoggerFactory
import org.greenrobot.eventbus.EventBus
import androidx.core.content.ContextCompat

/**
 * The callback is typed as Any so that one class can serve launchers with different result types;
 * each branch casts both the result and owner itself.
 */
class ResultCallback(val owner: Any, val type: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(it: Any) {
        when (type) {
            0 -> {
                // Type 0 applies assistance-care choices returned by another screen to the booking
                // fragment's category list.
                val activityResult = it as ActivityResult
                val fragment = owner as RideBookingFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Nothing happens unless the result is RESULT_OK and carries the
                    // categoryListModel extra; malformed JSON is caught and logged below.
                    activityResult.data?.getStringExtra("categoryListModel")?.let { jsonString ->
                        try {
                            val gson = Gson()
                            val newCategoryListModel = gson.fromJson(jsonString, CategoryListModel::class.java)

                            newCategoryListModel?.let { assistanceModel ->
                                for (i in 0 until fragment.categoryList.size) {
                                    val item = fragment.categoryList[i]
                                    if (item.isEnableAssistanceCare) {
                                        // The minutes and notes are copied first because the
                                        // grace-adjusted amount getters on the next copy read from
                                        // this updated item, not from the old one.
                                        val updatedItem = item.copy(
                                            beforeRideAssistanceCareNeededMins = assistanceModel.beforeRideAssistanceCareNeededMins,
                                            afterRideAssistanceCareNeededMins = assistanceModel.afterRideAssistanceCareNeededMins,
                                            assistedCareNotes = assistanceModel.assistedCareNotes
                                        )

                                        // Carry the grace-adjusted amounts of the updated item over and total them
                                        val beforeAmount = updatedItem.getBeforeAssistedAmtMinusGraceAmt()
                                        val afterAmount = updatedItem.getAfterAssistedAmtMinusGraceAmt()
                                        // For example, adjusted amounts of 20 before and 30 after
                                        // give an assistanceCareAmount of 50.
                                        val fareCalculatedUpdated = updatedItem.copy(
                                            beforeRideAssistanceCareAmount = beforeAmount,
                                            afterRideAssistanceCareAmount = afterAmount,
                                            assistanceCareAmount = beforeAmount + afterAmount
                                        )

                                        fragment.categoryList[i] = fareCalculatedUpdated
                                    }
                                }
                                // The list view is rebuilt once, after every enabled item has been
                                // updated.
                                fragment.setupCategoryList()
                            }
                        } catch (e: Exception) {
                            logException(fragment.logTag, e)
                        }
                    }
                }
            }

            1 -> {
                // Type 1 handles a single permission request from the saved-locations screen.
                val isGranted = it as Boolean
                val fragment = owner as SavedLocationsFragment
                val logTag = fragment.logTag

                try {
                    if (isGranted) {
                        // When permission is granted, the call options sheet is shown with a
                        // ResultLambda of type 1 that receives its choice.
                        val callOptionsSheet = CallOptionsSheet(ResultLambda(fragment, 1))
                        callOptionsSheet.show(fragment.parentFragmentManager, logTag)
                    } else {
                        val outcomeDialogController = ObjectHolder(fragment.requireContext())
                        val activity = fragment.parentFragmentManager

                        val error = fragment.resources.getString(R.string.call_perm_diolog_title)
                        val fix = fragment.resources.getString(R.string.call_perm_diolog_desc)
                        val settings = fragment.resources.getString(R.string.common_settings)
                        val action = OpenSettingsAction(fragment, 0)
                        // When it is denied, an error dialog offers a settings button, and the
                        // OpenSettingsAction runs when the dialog is dismissed.
                        outcomeDialogController.showErrorDialog(activity, error, fix, settings, onDismiss = DismissAction { action.invoke() })
                    }
                } catch (e: Exception) {
                    logException(logTag, e)
                }
            }

            2 -> {
                val granted = it as Boolean
                val activity = owner as EnablePermissionActivity

                // Type 2 reloads the permission items on grant and only refreshes the current item
                // source on denial.
                if (granted) {
                    activity.loadPermissionItems()
                } else {
                    activity.itemsSource.refresh()
                }
            }

            3 -> {
                // Type 3 ignores the result and its code, and always runs both calls in this
                // order.
                val activity = owner as ManageVehicleActivity
                activity.finishWithDefaultChanged()
                activity.loadServiceCategory()
            }

            4 -> {
                val activityResult = it as ActivityResult
                val activity = owner as ProfileActivity
                // Type 4 repopulates the profile items only on RESULT_OK.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.populateItems()
                }
            }

            5 -> {
                val activityResult = it as ActivityResult
                val fragment = owner as SetupAccountFragment
                val data = activityResult.data
                // The comparison with true turns missing data or a missing extra into false, so
                // the page reloads only when the flag is explicitly set; the result code is not
                // checked.
                val isRefresh = data?.getBooleanExtra("isRefreshValue", false) == true
                if (isRefresh) fragment.loadPageType()
            }

            6 -> {
                val activityResult = it as ActivityResult
                val fragment = owner as RedeemFragment
                val resultCode = activityResult.resultCode
                val data = activityResult.data
                // Type 6 refreshes the redeem screen from the stored total rather than from the
                // returned extra.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getIntExtra("REDEEM_POINT", 0)
                    val pointText = fragment.sessionPref.getValues()[fragment.sessionPref.keyTotalPoints] as String?
                    fragment.totalPoints = pointText?.toDouble()?.toInt() ?: 0
                    fragment.binding!!.titleView.text = fragment.totalPoints.toString()

                    // The last redeem date is set to the current ISO timestamp returned by
                    // DateUtils.
                    DateUtils.currentIsoTimestamp(false).let { formatted ->
                        fragment.lastRedeemDate = formatted
                    }
                    val pageType = fragment.activity?.intent?.getStringExtra("pageType")
                    // When the redeem screen was opened from the wallet, the host activity
                    // finishes with RESULT_OK so the wallet screen sees that points were redeemed.
                    if (pageType == "Wallet") {
                        val activity = fragment.requireActivity()
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = (owner as State<*>).value as (Any?) -> Unit
                onResult.invoke(it)
            }

            8 -> {
                val activityResult = it as ActivityResult
                val activity = owner as BankAccountListActivity

                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A failure to show the success dialog is only logged, so the account list
                    // still reloads.
                    try {
                        OutcomeDialogController.showLottieDialog(OutcomeDialogController(activity))
                    } catch (e: Exception) {
                        logException(activity.TAG, e)
                    }
                    activity.loadAccounts()
                }
            }

            9 -> {
                val activityResult = it as ActivityResult
                val activity = owner as WalletWithdrawMoneyActivity

                if (activityResult.resultCode == Activity.RESULT_OK) {
                    try {
                        // Type 9 applies the bank account chosen on another screen; a missing
                        // model extra leaves the screen unchanged.
                        val data = activityResult.data?.getStringExtra("model")
                        if (data != null) {
                            activity.bankAccount = Gson().fromJson(data, BankAccountListModel::class.java)
                            val binding = activity.binding!!
                            // The account key is both shown as the caption and written into the
                            // edit field.
                            binding.captionView.text = activity.bankAccount?.key
                            (binding.editField as android.widget.EditText).setText(activity.bankAccount?.key)   // withdraw() sends it
                            (binding.thumbView as android.widget.ImageView).setImageResource(R.drawable.img_adaptive_retriever_us)
                            (binding.badgeView as android.widget.ImageView).setImageResource(R.drawable.dd_a)
                            // Any JSON or view-cast failure in this block is caught and logged
                            // instead of crashing the withdraw screen.
                            binding.listContainer.background = ContextCompat.getDrawable(activity, R.drawable.image_insects_lizze)
                        }
                    } catch (e: Exception) {
                        logException(activity.TAG, e)
                    }
                }
            }

            10 -> {
                // Types 10, 11 and 15 follow one pattern: start the camera or scanner on grant,
                // otherwise show a long toast.
                val isGranted = it as Boolean
                val fragment = owner as BookingFragment
                if (isGranted) {
                    fragment.bindCameraUseCase()
                } else {
                    val msg = fragment.resources.getString(R.string.toast_storage_perm_denied_letter)
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show()
                }
            }

            11 -> {
                val isGranted = it as Boolean
                val fragment = owner as ProfileFragment
                if (isGranted) {
                    fragment.startScanner()
                } else {
                    val context = fragment.requireContext()
                    val msg = fragment.resources.getString(R.string.toast_storage_perm_denied_letter)
                    // The toast is skipped when the resource string is empty.
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }
                }
            }

            12 -> {
                // Type 12 receives a Map from permission name to grant, and every value must be a
                // Boolean.
                val permissions = it as Map<*, *>
                val activity = owner as SinchCallActivity
                var allGranted = true
                for (isGranted in permissions.values) {
                    // The flag ends true only if every entry is granted; an empty map leaves it
                    // true.
                    allGranted = (isGranted as Boolean) && allGranted
                }

                if (!allGranted) {
                    // On any denial the call service is stopped and the call screen closes.
                    activity.stopCallService()
                    activity.finish()
                } else {
                    if (activity.isIncomingCall) {
                        // For an incoming call, an attendCall event is posted on the default
                        // EventBus for whatever subscribes to it.
                        EventBus.getDefault().post(SinchCallButtonClickEvent("attendCall"))
                    } else {
                        // For an outgoing call, the service is stopped first and the call is then
                        // set up again from the activity's own intent extras.
                        activity.stopCallService()
                        activity.readIntentExtras(activity.intent)
                    }
                }
            }

            13 -> {
                val isGranted = it as Boolean
                val activity = owner as ChatActivity
                if (isGranted) {
                    // Recording begins in this order: a fresh sample buffer, the recording mode,
                    // the timer base set to the current elapsed time so it counts from zero, the
                    // timer, the recorder, and finally the send-button update.
                    activity.recordedSamples = ArrayList()
                    activity.setRecordingMode(true)
                    activity.binding.audioRecordingTimerId.base = SystemClock.elapsedRealtime()
                    activity.binding.audioRecordingTimerId.start()
                    activity.audioMediaRecorder.start()
                    activity.updateSendButton(activity.logTag)
                } else {
                    val msg = activity.resources.getString(R.string.toast_storage_perm_denied_letter)
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }
                }
            }

            14 -> {
                val isGranted = it as Boolean
                val activity = owner as SupportChatActivity
                if (isGranted) {
                    // Same order as type 13 for the support chat, with the pending-message list
                    // reset instead of the sample buffer.
                    activity.pendingMessages = ArrayList()
                    activity.setRecordingMode(true)
                    val binding = activity.binding!!
                    binding.recordingChronometer.base = SystemClock.elapsedRealtime()
                    binding.recordingChronometer.start()
                    activity.audioMediaRecorder.start()
                    activity.updateSendButton(activity.logTag)
                } else {
                    val msg = activity.resources.getString(R.string.toast_storage_perm_denied_letter)
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }
                }
            }

            15 -> {
                val isGranted = it as Boolean
                val fragment = owner as CameraCaptureFragment
                if (isGranted) {
                    fragment.startCamera()
                } else {
                    val context = fragment.requireContext()
                    val msg = fragment.resources.getString(R.string.toast_storage_perm_denied_letter)
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }
                }
            }

            16 -> {
                val activity = owner as HomePageActivity
                // Type 16 does not read the result; it only calls LoggerFactory.tag with the
                // activity's tag.
                LoggerFactory.tag(activity.tag)
            }

            17 -> {
                val permissions = it as Map<*, *>
                val activity = owner as PackageDetailPageActivity
                // As in type 12, every value must be a Boolean and an empty map counts as granted.
                var allGranted = true
                for (isGranted in permissions.values) {
                    allGranted = (isGranted as Boolean) && allGranted
                }

                if (allGranted) {
                    try {
                        // The call screen is launched with the package's phone number as both the
                        // number and the user id, plus the ride id.
                        val intent = Intent(activity, SinchCallActivity::class.java)
                        intent.putExtra("callingNumber", activity.phoneNumber)
                        intent.putExtra("userName", activity.resources.getString(R.string.fixed_big_transactions) + " " + activity.resources.getString(R.string.GTCF))
                        intent.putExtra("userImage", "")
                        intent.putExtra("userId", activity.phoneNumber)
                        intent.putExtra("rideId", activity.rideId)
                        // The permission request is made only for the phone-call choice (not in-app)
                        intent.putExtra("isInAppCall", false)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        logException(activity.logTag, e)
                    }
                } else {
                    Toast.makeText(activity, "Permission Denied..", Toast.LENGTH_LONG).show()
                }
            }

            18 -> {
                val activityResult = it as ActivityResult
                val fragment = owner as RideAlertFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Type 18 sets the booking fragment status to "0" in the shared model only on
                    // RESULT_OK.
                    fragment.dataShareModel.set_booking_fragment_status("0")
                }
            }

            else -> {
                // This branch also catches every unlisted type, so any such type must be paired
                // with a RideRequestFragment owner.
                val activityResult = it as ActivityResult
                val fragment = owner as RideRequestFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val rideModelString = activityResult.data?.getStringExtra("newRideModel")
                    try {
                        val gson = Gson()
                        // Only a non-null parsed model leads to the restart; a JSON error is
                        // caught and logged.
                        val newRideModel = gson.fromJson(rideModelString, NewRideModel::class.java)
                        newRideModel?.let {
                            val intent = Intent(fragment.requireContext(), SplashActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK removes the current task's
                            // activities and starts SplashActivity as the new root.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            fragment.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        logException(fragment.logTag, e)
                    }
                }
            }
        }
    }
}
