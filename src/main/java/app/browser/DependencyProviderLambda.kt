/*
 * On invoke, builds one of several app objects or runs an action, chosen by kind, after casting
 * param to the type that branch expects. A param of the wrong type for its kind fails with
 * ClassCastException only when invoked, and an unlisted kind throws IllegalArgumentException. Some
 * branches return a new object (adapter, recognizer, API client, picker, view model), while the
 * others return Unit.
 */
package app.browser

import android.speech.SpeechRecognizer
import android.view.View
import androidx.lifecycle.ViewModelProvider
import api.ErrorLogApi
import app.api.typetokens.RouteRequester
import app.scanner.ObserverAdapter
import app.picker.PickerBuilder
import app.professional.packages.BookingFragment
import app.common.viewmodel.ProfessionalViewModel
import app.chart.ResourceStatus
import schedule.MireVikAdapter
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import mirevik.ui.RideListFragment
import app.scanner.ProfileFragment
import app.voice.VoiceRecognizer
import app.wallet.listeners.CardAddResultHandler
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.model.ServerRequestModel.RemoveCardRequestModel

// Zero-argument lambda shared by many call sites; [kind] selects which body runs.
class DependencyProviderLambda(
    private val param: Any?,
    private val kind: Int
) : () -> Any?  {
    override fun invoke(): Any? {
        return when(kind) {
            1 -> run {
                val fragment = param as RideListFragment
                // requireContext throws if the fragment is not attached, so this kind must be
                // invoked while it is.
                val context = fragment.requireContext()
                // A row's wish icon (ScheduleClickListener) adds the ride to the wish list or takes it
                // off; the row shows its loader until the answer, which sets its wished flag.
                MireVikAdapter(context, { ride: MireVikListModel ->
                    fragment.updateRideStatus(ride.rideId, true)
                    // Passes the ride's current wished flag along with its id.
                    val liveData = fragment.commonViewModel.toggleWishlist(ride.rideId, ride.isWished)
                    // Tied to the view lifecycle, so observation stops when the fragment's view is
                    // destroyed.
                    liveData.observe(fragment.viewLifecycleOwner) { result ->
                        if (result.status != ResourceStatus.LOADING) {
                            // Removing observers on the first non-loading result makes each tap
                            // react once; otherwise later emissions would rerun the update.
                            liveData.removeObservers(fragment.viewLifecycleOwner)
                            // The ride is found again by id because the list may change while the
                            // request is pending. If it is gone (index -1) or the result has no
                            // wished flag, the list is left as it is, but the loader is still
                            // cleared.
                            val index = fragment.rides.indexOfFirst { it.rideId == ride.rideId }
                            val wished = result.data?.isWishedStatus
                            // Replaces the element with a copy, e.g. a ride at index 2 with
                            // isWished false becomes a new object with isWished true.
                            if (index >= 0 && wished != null) fragment.rides[index] = fragment.rides[index].copy(isWished = wished)
                            fragment.updateRideStatus(ride.rideId, false)
                        }
                    }
                })
            }
            13 -> {
                // Each invoke creates a new recognizer from the VoiceRecognizer's context.
                SpeechRecognizer.createSpeechRecognizer((param as VoiceRecognizer).context)
            }
            14 -> {
                (param as OrderHistoryDetailsActivity).blockUser("BLOCKED")
                Unit
            }
            16 -> {
                val repository = (param as RouteRequester)
                // Each invoke builds a new client from the RouteRequester's dependencies.
                ErrorLogApi(
                    repository.apiService,
                    repository.appExecutors,
                    repository.connectionDetector,
                    repository.sessionPref,
                    repository.errorMessageProvider
                )
            }
            19 -> {
                val activity = param as DebitCreditCardAddNewActivity
                try {
                    activity.setLoading(true)
                    val card = activity.savedCardDetails
                    // Missing card details fall back to empty strings, and to "0" for expiry year
                    // and month, so a null savedCardDetails still produces a request model.
                    val model = RemoveCardRequestModel(
                        card?.cardId ?: "",
                        card?.brandName ?: "",
                        card?.cardNumber ?: "",
                        card?.expiryYear ?: "0",
                        card?.expiryMonth ?: "0",
                        card?.holderName ?: ""
                    )
                    val result = activity.commonViewModel.removeCard(model)
                    // The handler gets the same LiveData it observes, and the activity serves as
                    // the lifecycle owner.
                    result.observe(activity, ObserverAdapter(CardAddResultHandler(result, activity), 9))
                } catch (e: Exception) {
                    // Only exceptions thrown while preparing the request and registering the
                    // observer arrive here; later results go to the handler.
                    activity.showError(e)
                }
                Unit
            }
            20 -> {
                (param as SelectPaymentActivity).finish()
            }
            21 -> {
                val activity = param as WalletSendMoneyActivity
                val builder = PickerBuilder(activity)
                builder.cameraEnabled = true
                builder.cropEnabled = true
                builder.galleryEnabled = true
                // The activity receives the picker's result, so it must implement the callback
                // type.
                builder.callback = activity
                builder.build()
            }
            24 -> {
                val fragment = param as BookingFragment
                // Scoped to the fragment, this returns the same ProfessionalViewModel on each
                // invoke while the fragment's store lives; sessionHelper serves as the factory.
                ViewModelProvider(fragment, fragment.sessionHelper).get(ProfessionalViewModel::class.java)
            }
            25 -> {
                (param as ProfileFragment).startScanner()
                Unit
            }
            // Library kinds (WebView state, serialization, DataStore, Stripe, Compose, Play services and the
            // grouping branch) are in DependencyProviderLambdaInternals, out of the build; no app code builds them.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
