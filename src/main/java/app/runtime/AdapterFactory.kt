/*
 * Runs one of several fixed actions on a single target object, chosen by an integer mode, so one
 * Function0 type can stand in for many small callbacks. Each branch casts target to the type its
 * mode expects, so a mismatched pair fails with a ClassCastException. Branches that produce a
 * value return it. Branches that only act, such as closing a screen or starting an observed
 * request, fall through and return Unit. Every mode without its own branch runs the block-user
 * branch.
 */
package app.runtime

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.Recomposer.State
import androidx.lifecycle.ViewModelProvider
import app.chart.Resource
import app.chart.ResourceStatus
import app.chat.CityPhoneDialer
import app.chat.ui.PhoneBookingAdapter
import app.data.service.RewardsDetailFragment
import app.officer.MenuFragment
import app.observers.ResultHandler
import app.player.ChatNotifier
import app.binding.ProgressBinding
import app.ride2.RideRatingFragment
import app.ride2.RideUpdateCallback
import app.ride2.blockUserResource
import app.scanner.ObserverAdapter
import session.SessionPreferences
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import app.wallet.listeners.CallbackDispatcher
import logging.ErrorLogger
import ui.dialog.PermissionDialog
import officer.OfficerTaskRunnable
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

/**
 * mode is fixed at construction, so an instance performs the same action every time it is invoked.
 */
class AdapterFactory(val target: Any, val mode: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            // Modes 2 to 5 do the same two steps on four activity types: dismiss the cancel dialog
            // first, then finish.
            2 -> {
                (target as CardVerificationOTPActivity).apply {
                    paymentProcessCancelDialog.dismiss()
                    finish()
                }
            }
            3 -> {
                (target as CardVerificationPINActivity).apply {
                    paymentProcessCancelDialog.dismiss()
                    finish()
                }
            }
            4 -> {
                (target as CardVerificationWebview).apply {
                    paymentProcessCancelDialog.dismiss()
                    finish()
                }
            }
            5 -> {
                (target as DynamicAddressFieldActivity).apply {
                    paymentProcessCancelDialog.dismiss()
                    finish()
                }
            }
            // Yields the boxed Long under "timestamp", or -1 when the key is missing or cannot be
            // read as a number.
            6 -> return (target as JSONObject).optLong("timestamp", -1L)


            7 -> return PhoneBookingAdapter((target as CustomerServiceActivity).let {
                CityPhoneDialer(it)
            })
            8 -> return ChatNotifier(target as SupportChatActivity)
            // requireContext throws if the fragment is not attached, so this mode must run while
            // it is.
            12 -> return (target as RewardsDetailFragment).requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            13 -> return SessionPreferences((target as PermissionDialog).context as Context)


            20 -> {
                (target as MenuFragment).let {
                    val repository = it.viewModel.repository
                    val liveData = repository.escortResult
                    // LOADING is stored synchronously before the connectivity check, so it is the
                    // current value until a later result replaces it.
                    liveData.value = Resource(ResourceStatus.LOADING, null, null)
                    // The runnable is queued on the networkIO executor only when connected;
                    // otherwise no work is queued.
                    if (repository.connectiondetector.isConnected()) {
                        repository.appExecutors.networkIO.execute(OfficerTaskRunnable(repository, 0))
                    } else {
                        // postValue delivers NOINTERNET later on the main thread, where it
                        // replaces LOADING.
                        liveData.postValue(
                            Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
                        )
                    }
                    it.liveData = liveData
                    // The observer is bound to the view lifecycle, so delivery stops once the
                    // fragment's view is destroyed.
                    liveData.observe(it.viewLifecycleOwner, ObserverAdapter(ResultHandler(it, 10), 17))
                }
            }
            else -> {
                (target as RideRatingFragment).apply {
                    // Progress is shown before the block request is made.
                    setSubmitProgress(true)

                    // The request uses selectedCategory and userId as they are at this moment.
                    val result = commonViewModel.blockUserResource(
                        BlockUserRequestModel("BLOCKED", selectedCategory, userId)
                    )
                    liveData = result
                    result.observe(viewLifecycleOwner, ObserverAdapter(RideUpdateCallback(this, 0), 28))
                }
            } // endelse
        } // endwhen
        // Every branch that does not return early ends here with Unit.
        return Unit
    } // endinvoke
}
