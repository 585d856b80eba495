/*
 * Routes callbacks for many screens through one function object, chosen by the integer kind given
 * at construction. Each branch casts context to one specific activity or fragment and p1 to the
 * payload it expects, then updates that screen. Network results arrive as a Resource, and the
 * branches switch on its status ordinal. On a terminal status the branch removes the screen's
 * observers and clears loading. List screens replace entries with copies instead of changing them
 * in place. A kind must be paired with its matching context, since every cast is unchecked until
 * it runs.
 */
package app.handlers

import timber.log.Timber
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel


import kotlin.jvm.internal.Lambda

import org.json.JSONObject






import app.data.service.OutcomeDialogController

import logging.ErrorLogger
import logging.LogFlusher
import logging.LoggerFactory
import vehicles.AddVehicleClicked
import vehicles.VehicleClicked
import vehicles.VehicleEvent

import app.adapter.MultiTypeAdapter
import app.binding.InputRowBinding
import app.binding.RecyclerListBinding
import app.callback.AcceptedRidesFragment
import app.callback.ActionCallback
import app.callback.CallbackAdapter
import app.callback.ResponseHandler
import app.chart.Resource
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.parcel.DistanceComparator
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationTextFieldModel
import app.ui.document.MultiTypeDocumentAdapter
import verification.EmailVerificationFragment
import verification.OtpVerificationFragment

/**
 * Holds the target screen as an untyped context and a kind that selects the branch in invoke; the
 * Lambda base with arity 1 plus Function1 lets it be passed anywhere a one-argument Kotlin
 * callback is expected.
 */
class ActionHandler(
    @JvmField val context: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Needed for the casts of Resource.data to a List in the earnings and invite branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns Unit. A context or payload of the wrong type throws
        // ClassCastException before any work is done. The else branch catches every kind not
        // listed, so for example kind 2 or 5 is handled as a language pick.
        return when (kind) {
            1 -> {
                val uiModel = p1 as OpportunitiesUIModel
                val acceptedRidesFragment = context as AcceptedRidesFragment

                // A tap is ignored while any ride item is waiting on its negative-button request.
                // For example, if one OpportunitiesItemUIModel in items has isNegativeBtnLoading
                // true, the branch returns at once and shares nothing.
                if (acceptedRidesFragment.items.any { model -> model is OpportunitiesItemUIModel && model.isNegativeBtnLoading })
                    return Unit

                // Only item models carry an id and saved flag; any other OpportunitiesUIModel
                // passes through without sharing anything.
                if (uiModel is OpportunitiesItemUIModel) {
                    val shareData = JSONObject()
                    shareData.put("rideId", uiModel.id)
                    shareData.put("isWished", uiModel.isSavedItem)
                    shareData.put("pageType", "ACCEPTED")
                    // The shared JSON always has three keys: rideId, isWished, and a fixed
                    // pageType of ACCEPTED.
                    acceptedRidesFragment.dataShareModel.setOpportunitiesRideInfo(shareData)
                }
                Unit
            }
            3 -> {
                val event = p1 as Resource<*>
                val daysEarningListActivity = context as DaysEarningListActivity
                // status ordinal 0 is loading, 1 is success, 2 to 4 are failures
                when (event.status.ordinal) {
                    // Loading only shows the indicator and keeps the observer attached, so the
                    // later success or failure emission still arrives here.
                    0 -> daysEarningListActivity.setLoading(true)
                    1 -> {
                        // The observer is dropped on success, so another emission from the same
                        // source cannot append the same earnings to the list a second time.
                        daysEarningListActivity.earningsState?.removeObservers(daysEarningListActivity)
                        daysEarningListActivity.setLoading(false)

                        val allEarningList = event.data as List<Nothing>?

                        val list = daysEarningListActivity.earningsList

                        // A null payload leaves the list unchanged, but the view is still built,
                        // and the header then reads 0.
                        if (allEarningList != null)
                            list.addAll(allEarningList)

                        try {
                            // A fresh layout manager and adapter are created on each successful
                            // load, both bound to currentActivity, which must be non-null here.
                            daysEarningListActivity.layoutManager = LinearLayoutManager(daysEarningListActivity.currentActivity)
                            daysEarningListActivity.layoutManager!!.orientation = RecyclerView.VERTICAL

                            (daysEarningListActivity.binding.headerView as RecyclerView).layoutManager = daysEarningListActivity.layoutManager
                            daysEarningListActivity.listAdapter = MultiTypeAdapter(daysEarningListActivity.currentActivity!!, list)

                            // The title is the item count, a space, then a string resource; with 3
                            // earnings it reads "3 " followed by that text.
                            val title: String = list.size.toString() + " " + daysEarningListActivity.resources.getString(2131952649)
                            (daysEarningListActivity.binding.headerView as RecyclerView).adapter = daysEarningListActivity.listAdapter
                            (daysEarningListActivity.binding.iconView as TextView).text = title

                            (daysEarningListActivity.binding.actionView as LinearLayout).visibility = View.VISIBLE

                        } catch (e: Exception) {
                            // Failures from the binding casts or the non-null assertions are
                            // logged rather than thrown; loading has already been cleared above.
                            ErrorLogger.log(daysEarningListActivity.logTag, e)
                        }
                    }

                    // All failure statuses stop observing and hide loading. A toast appears only
                    // when the message is neither null nor empty.
                    2, 3, 4 -> {
                        daysEarningListActivity.earningsState?.removeObservers(daysEarningListActivity)
                        daysEarningListActivity.setLoading(false)
                        val msg = event.message

                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(daysEarningListActivity.currentActivity, msg, Toast.LENGTH_LONG).show()
                        }
                    }

                }
                Unit

            }
            6 -> {
                val item = p1 as RegistrationAdapterUIModel
                val registrationFragment = context as OtpVerificationFragment
                try {
                    if (item is RegistrationOTPUIModel) {
                        var indexToUpdate = -1
                        // Only the first OTP model in the list is updated; if the list has none,
                        // indexToUpdate stays -1 and the range check skips the write.
                        for ((index, model) in registrationFragment.uiModels.withIndex()) {
                            if (model is RegistrationOTPUIModel) {
                                indexToUpdate = index
                                break
                            }
                        }
                        if (indexToUpdate in 0 until registrationFragment.uiModels.size) {
                            val existingModel = registrationFragment.uiModels[indexToUpdate] as RegistrationOTPUIModel
                            // A copy is written back instead of changing the existing model, so
                            // only otpText changes and every other field is carried over.
                            val updatedModel = existingModel.copy(
                                otpText = item.otpText
                            )
                            registrationFragment.uiModels[indexToUpdate] = updatedModel
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(registrationFragment.javaClass.simpleName, e)
                }
                Unit
            }
            7 -> {
                val item = p1 as RegistrationAdapterUIModel
                val emailRegistrationFragment = context as EmailVerificationFragment
                try {
                    if (item is RegistrationTextFieldModel) {
                        var indexToUpdate = -1
                        for ((index, model) in emailRegistrationFragment.uiModels.withIndex()) {
                            // The target row is found by its EMAIL_ADDRESS_ET id, so other
                            // text-field rows in the same list are never touched.
                            if (model is RegistrationTextFieldModel && model.id == "EMAIL_ADDRESS_ET") {
                                indexToUpdate = index
                                break
                            }
                        }
                        if (indexToUpdate in 0 until emailRegistrationFragment.uiModels.size) {
                            val existingModel = emailRegistrationFragment.uiModels[indexToUpdate] as RegistrationTextFieldModel
                            // Only the typed value is copied from the incoming item; the stored
                            // row keeps its id and its other fields.
                            val updatedModel = existingModel.copy(
                                textFieldValue = item.textFieldValue
                            )
                            emailRegistrationFragment.uiModels[indexToUpdate] = updatedModel
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(emailRegistrationFragment.javaClass.simpleName, e)
                }
                Unit
            }
            11 -> {
                val result = p1 as Resource<*>
                val inviteEarnHistoryActivity = context as InviteEarnHistoryActivity
                when (result.status.ordinal) {
                    0 -> inviteEarnHistoryActivity.showLoading(true)
                    1 -> {
                        inviteEarnHistoryActivity.resultLiveData?.removeObservers(inviteEarnHistoryActivity)
                        inviteEarnHistoryActivity.showLoading(false)

                        // A null payload is treated as an empty page, which ends the history's
                        // paging.
                        val responseList = result.data as List<Nothing>? ?: emptyList()
                        // Paging continues while pages come back non-empty. A page of 10 sets
                        // hasMore true; an empty or null page sets it false.
                        inviteEarnHistoryActivity.hasMore = !responseList.isEmpty()
                        // Pages accumulate in historyItems, so each success appends to what
                        // earlier pages loaded.
                        inviteEarnHistoryActivity.historyItems.addAll(responseList)

                        try {
                            // toList hands the adapter a separate list, distinct from the mutable
                            // one that later pages append to.
                            inviteEarnHistoryActivity.historyAdapter?.submitList(inviteEarnHistoryActivity.historyItems.toList())
                            inviteEarnHistoryActivity.updateEmptyState()
                        } catch (e: Exception) {
                            ErrorLogger.log(inviteEarnHistoryActivity.TAG, e)
                        }
                    }

                    // Failures only stop observing and hide loading; unlike the earnings screen,
                    // no message is shown.
                    2, 3, 4 -> {
                        Timber.tag(inviteEarnHistoryActivity.TAG)
                        inviteEarnHistoryActivity.resultLiveData?.removeObservers(inviteEarnHistoryActivity)
                        inviteEarnHistoryActivity.showLoading(false)
                    }

                }
                Unit

            }
            20 -> {
                val event = p1 as String

                // Only the string "1" triggers deactivation; any other value is ignored.
                if (event == "1") {
                    val deleteThisAccountFragment = context as DeleteThisAccountActivity
                    try {
                        // The OTP and phone number are trimmed before they are sent to
                        // deactivation.
                        // (enteredOtp holds the phone number field, trimmedPhone the reason field.)
                        val enteredOtp = ((deleteThisAccountFragment.binding!!.labelView as RecyclerListBinding).footerView as EditText)
                            .text.trim().toString()
                        val trimmedPhone = (deleteThisAccountFragment.binding!!.actionView as InputRowBinding).input
                            .text.trim().toString()
                        val viewModel = deleteThisAccountFragment.viewModel
                        // dialCode is passed in the middle position, between the two trimmed field
                        // values.
                        val deactivateResult = viewModel.deactivateAccount(enteredOtp, deleteThisAccountFragment.dialCode, trimmedPhone)
                        // The result is observed with the activity as lifecycle owner, so updates
                        // stop when it is destroyed. The LiveData itself is also handed to the
                        // callback.
                        deactivateResult.observe(
                            deleteThisAccountFragment,
                            ResponseHandler(
                                ActionCallback(20, deleteThisAccountFragment, deactivateResult),
                                7
                            )
                        )
                    } catch (e: Exception) {
                        // A null binding or a failed view cast is logged here instead of crashing
                        // the tap.
                        ErrorLogger.log(deleteThisAccountFragment.logTag, e)
                    }
                }
                Unit

            }
            21 -> {
                val event = p1 as VehicleEvent

                val manageVehicleActivity = context as ManageVehicleActivity
                try {
                    when (event) {
                        is VehicleClicked -> {
                            // A pending vehicle, or any status other than ACTIVE, reopens
                            // registration from "home". For example, isPending false with status
                            // INACTIVE still opens registration; only a non-pending ACTIVE vehicle
                            // shows the error dialog.
                            if (event.isPending) {
                                manageVehicleActivity.openRegistration("home", event.vehicleId)
                            } else {
                                if (event.status != "ACTIVE") {
                                    manageVehicleActivity.openRegistration("home", event.vehicleId)
                                } else {
                                    val data = event
                                    manageVehicleActivity.showErrorDialog(data.vehicleId)
                                }
                            }
                        }
                        is AddVehicleClicked -> {
                            // Adding a vehicle is left entirely to the activity.
                            manageVehicleActivity.onAddVehicleClicked()
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(manageVehicleActivity.logTag, e)
                }

                Unit

            }
            22 -> {
                val result = p1 as Resource<*>
                val profileEditActivity = context as ProfileEditActivity

                val logTag = profileEditActivity.TAG
                // Ordinal 2 shows the server message, and 4 shows the no-internet sheet. Ordinal 3
                // falls through to else, which only stops observing and clears loading.
                when (result.status.ordinal) {
                    2 -> {
                        Timber.tag(logTag)
                        profileEditActivity.profileLiveData?.removeObservers(profileEditActivity)
                        profileEditActivity.showLoading(false)
                        val message = result.message
                        if (message != null && message.isNotEmpty()) {
                            Toast.makeText(profileEditActivity.mContext, message, Toast.LENGTH_LONG).show()
                        }
                    }

                    // This status shows a no-internet sheet rather than the result message.
                    4 -> {
                        Timber.tag(logTag)
                        profileEditActivity.profileLiveData?.removeObservers(profileEditActivity)
                        profileEditActivity.showLoading(false)
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(profileEditActivity.mContext)
                    }

                    0 -> {
                        // Loading keeps the observer attached and only turns the indicator on.
                        LoggerFactory.getLogger(logTag).logDebug()
                        profileEditActivity.showLoading(true)
                    }

                    1 -> {
                        Timber.tag(logTag)
                        profileEditActivity.profileLiveData?.removeObservers(profileEditActivity)
                        // The success payload is logged as text before the screen closes.
                        LoggerFactory.getLogger("BASIC_REGISTER_MODEL").debug(result.data.toString())

                        Toast.makeText(profileEditActivity.mContext, "Success", Toast.LENGTH_LONG).show()

                        profileEditActivity.showLoading(false)
                        // RESULT_OK is set before finish, so the activity that started this one
                        // receives success in its result callback.
                        profileEditActivity.setResult(Activity.RESULT_OK)
                        profileEditActivity.finish()
                    }

                    else -> {
                        Timber.tag(logTag)
                        profileEditActivity.profileLiveData?.removeObservers(profileEditActivity)
                        profileEditActivity.showLoading(false)
                    }

                }
                Unit

            }
            26 -> {
                val result = p1 as Resource<*>
                val basicRegisterActivity = context as BasicRegisterActivity
                val logTag = basicRegisterActivity.TAG
                // Status handling matches the profile edit branch; only success differs, leading
                // onward to the document page.
                when (result.status.ordinal) {
                    2 -> {
                        Timber.tag(logTag)
                        basicRegisterActivity.uploadResultLiveData?.removeObservers(basicRegisterActivity)
                        basicRegisterActivity.setLoading(false)

                        val message = result.message
                        if (message != null && message.isNotEmpty()) {
                            Toast.makeText(basicRegisterActivity.mContext, message, Toast.LENGTH_LONG).show()
                        }
                    }

                    4 -> {
                        Timber.tag(logTag)
                        basicRegisterActivity.uploadResultLiveData?.removeObservers(basicRegisterActivity)
                        basicRegisterActivity.setLoading(false)
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(basicRegisterActivity.mContext)
                    }

                    0 -> {
                        LoggerFactory.getLogger(logTag).logDebug()
                        basicRegisterActivity.setLoading(true)
                    }

                    1 -> {
                        Timber.tag(logTag)
                        basicRegisterActivity.uploadResultLiveData?.removeObservers(basicRegisterActivity)
                        val succesModel = result.data
                        if (succesModel != null) {
                            // With a non-null payload, a chat member is registered using the first
                            // name and phone number, with empty strings for nulls and the session
                            // user id. The cast means the payload must be a
                            // DriverProfileDataModel.
                            ChatMemberHelper().memberRegister(
                                (succesModel as DriverProfileDataModel).firstName ?: "",
                                succesModel.phoneNumberResModel.number ?: "",
                                basicRegisterActivity.sessionPref.userId(), 0, 0
                            )
                        }
                        // CLEAR_TASK with NEW_TASK clears the current task when the document page
                        // starts, so Back cannot return to this registration screen.
                        val intent = Intent(basicRegisterActivity.mContext, DriverDocumentPageActivity::class.java)
                        intent.putExtra("page", "Register")
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        basicRegisterActivity.startActivityForResult(intent, 400)
                        basicRegisterActivity.finish()
                        // The toast uses the stored context after finish has been called on the
                        // activity.
                        Toast.makeText(basicRegisterActivity.mContext, "Success", Toast.LENGTH_LONG).show()

                        basicRegisterActivity.setLoading(false)
                    }

                    else -> {
                        Timber.tag(logTag)
                        // Ordinal 3 and any other status end here, without a message.
                        basicRegisterActivity.uploadResultLiveData?.removeObservers(basicRegisterActivity)
                        basicRegisterActivity.setLoading(false)
                    }

                }
                Unit

            }
            28 -> {
                // Only the camera permission is requested. The outcome comes back to the
                // activity's permission result callback under its REQUEST_PERMISSION code.
                val perms = arrayOf(Manifest.permission.CAMERA)
                val pictureChooseActivity = context as DriverProfilePictureChooseActivity
                pictureChooseActivity.requestPermissions(perms, pictureChooseActivity.REQUEST_PERMISSION)

                Unit
            }
            else -> {
                val it = p1 as LanguageChooseModel
                val languageChooseActivity = context as LanguageChooseActivity
                // The picked code is stored first, so the activity holds the current choice even
                // before the list is redrawn.
                languageChooseActivity.selectedLangCode = it.lngCode

                // Each entry is replaced by a copy whose selected flag is true only when its code
                // matches. With en and fr, picking fr gives en false and fr true. Duplicate codes
                // would all be marked.
                for (index in 0 until languageChooseActivity.allLanguages.size) {
                    val item = languageChooseActivity.allLanguages[index]
                    val model = item.copy(
                        selectedLanguage = item.lngCode == it.lngCode
                    )
                    languageChooseActivity.allLanguages[index] = model
                }
                // Assigning the full list drops any earlier filter, so every language is shown
                // after a pick.
                languageChooseActivity.filteredLanguages = languageChooseActivity.allLanguages
                // The adapter receives a new sorted list, ordered by DistanceComparator(7), while
                // allLanguages itself keeps its order.
                val sortedList = languageChooseActivity.filteredLanguages.toList().sortedWith(DistanceComparator(7)).toList()
                languageChooseActivity.languageAdapter.submitList(sortedList)
                Unit

            }
        }
    }

}
