package app.ui.callbacks

import timber.log.Timber
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sound.SoundPlayer
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity
import com.talrador.baseapp.View.model.ServerRequestModel.SOSServerRequestModel
import logging.Logger
import app.chart.Resource
import app.chart.DriverNavigator
import app.booking.FunctionObserver
import app.ride2.RideHistoryFragment
import mirevik.ui.RideListFragment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.registration.callbacks.ServiceListFragment
import app.registration.callbacks.ServiceLocationFragment
import app.registration.upload.RegistrationStateModel
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/**
 * Shared one-argument callback; [caseId] selects the behaviour and
 * [receiver] / [capture] hold the values captured for that behaviour.
 */
class MultiActionLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val capture: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Runs the behaviour chosen by caseId, casting arg, receiver and capture to the types that
     * case expects. A wrong type fails with ClassCastException. Every case returns Unit, and any
     * caseId other than 1, 4, 5, 8 or 29 does nothing.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            1 -> {
                val result = arg as Resource<*>
                // Only the enum ordinal is compared, so the order of the status constants decides
                // the branch. Ordinal 1 takes the else branch below; 2, 3 or 4 take the inner
                // branch; 0 or anything above 4 changes nothing and leaves the observer attached.
                val ordinal = result.status.ordinal
                // In this case capture holds the LiveData and receiver the activity; case 29 swaps
                // these two roles.
                val liveData: LiveData<*> = capture as MutableLiveData<*>
                val imageAndDocUploadActivity = receiver as ImageAndDocUploadActivity
                if (ordinal != 1) {
                    if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                        imageAndDocUploadActivity.setButtonLoading(false)
                        // removeObservers with the activity as owner detaches every observer that
                        // activity registered on this LiveData, so this callback is not called for
                        // later emissions.
                        liveData.removeObservers(imageAndDocUploadActivity)
                        val message = result.message
                        // A null or empty message shows no toast; the loading state and the
                        // observers are still reset.
                        if (message != null && message.length != 0) {
                            Toast.makeText(imageAndDocUploadActivity, message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // Observers are removed before finishing, so a value arriving while the
                    // activity closes is not handled twice.
                    liveData.removeObservers(imageAndDocUploadActivity)
                    imageAndDocUploadActivity.setButtonLoading(false)
                    val intent = Intent()
                    intent.putExtra("isRefreshValue", true)
                    // RESULT_OK with the refresh extra tells the calling screen to reload its data.
                    imageAndDocUploadActivity.setResult(Activity.RESULT_OK, intent)
                    imageAndDocUploadActivity.finish()
                }
                return Unit
            }
            4 -> {
                val result = arg as Resource<*>
                val ordinal = result.status.ordinal
                val liveData: LiveData<*> = capture as MutableLiveData<*>
                val fragment = receiver as ServiceListFragment
                if (ordinal != 1) {
                    if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                        // Unlike case 1, the loading state is reset even when the message is null.
                        fragment.setLoading(false)
                        val message = result.message
                        if (message != null) {
                            // requireContext and requireActivity throw IllegalStateException if
                            // the fragment is not attached when the result arrives.
                            val context = fragment.requireContext()
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                        // The owner passed here is the hosting activity, not the fragment, so this
                        // only detaches observers that were registered with the activity as owner.
                        liveData.removeObservers(fragment.requireActivity())
                    }
                } else {
                    fragment.setLoading(false)
                    liveData.removeObservers(fragment.requireActivity())
                    // A new vehicle goes on to its setup checklist (the first commit's
                    // startNewVehicleFlow, which exists nowhere); every other flow type continues
                    // the registration flow.
                    val isNewVehicle = fragment.pageType == "newVehicle"
                    // selectionMode must be a DriverNavigator, otherwise either cast below throws.
                    // Example: pageType "newVehicle" calls showSetupAccountFragment, while any
                    // other value, null included, calls routeByStatus with sessionPref.
                    val navigator = fragment.selectionMode
                    if (!isNewVehicle) {
                        (navigator as DriverNavigator).routeByStatus(fragment.sessionPref, null)
                    } else {
                        (navigator as DriverNavigator).showSetupAccountFragment()
                    }
                }
                return Unit
            }
            5 -> {
                // The emitted value is stored as the fragment's searchParams. The observers are
                // then removed, so later emissions from this LiveData are ignored.
                val selection = arg as RegistrationStateModel
                val fragment = receiver as ServiceLocationFragment
                fragment.searchParams = selection
                val activity = fragment.requireActivity()
                (capture as MutableLiveData<*>).removeObservers(activity)
                return Unit
            }
            8 -> {
                val closeOnly = arg as Boolean
                // receiver is a String source tag and arg a Boolean flag.
                val fromWallet = (receiver as String) == "Wallet"
                val redeemRewardActivity = capture as RedeemRewardActivity
                // Traced cases: receiver "Wallet" finishes whatever arg is. Any other receiver
                // with arg true only finishes. Any other receiver with arg false first opens
                // WalletPageActivity and then finishes.
                if (fromWallet) {
                    redeemRewardActivity.finish()
                } else if (closeOnly) {
                    redeemRewardActivity.finish()
                } else {
                    redeemRewardActivity.startActivity(Intent(redeemRewardActivity, WalletPageActivity::class.java))
                    redeemRewardActivity.finish()
                }
                return Unit
            }
            // Kind 29 (formerly the default case): SOS address from the reverse geocode, then the SOS request;
            // SOSSecurityActivity.requestAddress observes with it.
            29 -> {
                val result = arg as Resource<*>
                val ordinal = result.status.ordinal
                // Here receiver holds the LiveData and capture the activity, the reverse of cases
                // 1 and 4.
                val liveData: LiveData<*> = receiver as MutableLiveData<*>
                val sosSecurityActivity = capture as SOSSecurityActivity
                if (ordinal != 1) {
                    // On ordinals 2 to 4 the observer is removed and a non-empty message is shown;
                    // no SOS request is sent.
                    if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                        liveData.removeObservers(sosSecurityActivity)
                        val message = result.message
                        if (message != null) {
                            if (message.length != 0) {
                                Toast.makeText(sosSecurityActivity, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                } else {
                    liveData.removeObservers(sosSecurityActivity)
                    // A null data payload ends the case after the observers are removed, with no
                    // request and no message.
                    val autoCompleteResponseModel = result.data as AutoCompleteResponseModel?
                    if (autoCompleteResponseModel != null) {
                        val autoLat = autoCompleteResponseModel.autoLat
                        // A missing coordinate becomes 0.0. For example, autoLat null gives
                        // latitude 0.0, so the check below skips the request.
                        sosSecurityActivity.latitude = autoLat ?: 0.0
                        val autoLng = autoCompleteResponseModel.autoLng
                        sosSecurityActivity.longitude = autoLng ?: 0.0
                        sosSecurityActivity.fullAddress = autoCompleteResponseModel.fullAddress
                        sosSecurityActivity.shortAddress = autoCompleteResponseModel.shortAddress
                        val fullAddress = autoCompleteResponseModel.fullAddress
                        // The try covers building, sending and observing the request. Any
                        // Exception is logged under the activity's logTag and not rethrown.
                        try {
                            val latitude = sosSecurityActivity.latitude
                            // The request is only sent when both coordinates are non-zero.
                            if (latitude != 0.0) {
                                val longitude = sosSecurityActivity.longitude
                                if (longitude != 0.0) {
                                    val activityFullAddress = sosSecurityActivity.fullAddress
                                    val shortAddress = sosSecurityActivity.shortAddress
                                    val orderId = sosSecurityActivity.orderId
                                    val pushToken = sosSecurityActivity.pushToken
                                    val sosServerRequestModel = SOSServerRequestModel(
                                        false, sosSecurityActivity.sessionPref.getRideId(), fullAddress, activityFullAddress, shortAddress,
                                        latitude, longitude, "SOS", orderId, pushToken, "sos need help"
                                    )
                                    val viewModel = sosSecurityActivity.commonViewModel
                                    // Each call asks the view model for a fresh LiveData for this
                                    // request.
                                    val sosLiveData = viewModel.requestSos(sosServerRequestModel)
                                    // The field is assigned before observe, so it already holds
                                    // this LiveData when a result can first be delivered to
                                    // onSosResult.
                                    sosSecurityActivity.sosLiveData = sosLiveData
                                    val callback = sosSecurityActivity::onSosResult
                                    // The activity is the lifecycle owner, so onSosResult only
                                    // receives results while the activity is at least started, and
                                    // the observer is dropped when it is destroyed.
                                    sosLiveData.observe(sosSecurityActivity, FunctionObserver(callback, 0))
                                }
                            }
                        } catch (exception: Exception) {
                            Logger.logError(sosSecurityActivity.logTag, exception)
                        }
                    }
                }
                return Unit
            }
        }
        // Kinds no code constructs.
        return Unit
    }
}
