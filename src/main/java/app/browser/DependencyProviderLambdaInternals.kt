/*
 * Each invoke computes one value from param, and kind chooses both the type param is cast to and
 * what is done with it: reading a field, building an object, running a side effect that yields
 * Unit, or grouping entries into a map. The cast happens inside each branch, so a param of the
 * wrong type for its kind throws ClassCastException only when invoke runs. The class keeps no
 * state beyond param and kind, so every call evaluates its branch afresh. Kinds such as 10, 12, 18
 * and 28 construct a new object each time.
 */
package app.browser

import android.speech.SpeechRecognizer
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.e0_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.actions.PendingAction
import app.location.contract.ViewModelFactory
import app.location.contract.ViewContract
import app.core2.SupplierCompleter
import api.ErrorLogApi
import app.holder2.ItemHolder
import app.holders.FileHolder
import app.holders.FlowHolder
import app.layout.ArrangementHelper
import app.layout.SlotProvider
import app.location.ZeroBuilder
import app.map.MapController
import app.api.typetokens.RouteRequester
import app.model.ModelInfo
import app.scanner.ObserverAdapter
import app.picker.PickerBuilder
import app.playservices.GoogleApiWrapper
import app.playservices.PlayServicesApis
import app.playservices.PlayServicesClient
import app.professional.packages.BookingFragment
import app.common.viewmodel.ProfessionalViewModel
import app.rewards.RewardsFragment
import app.ride.request.ActionLambda
import schedule.MireVikAdapter
import mirevik.ui.RideListFragment
import app.route.DelayedRouteTask
import app.runtime.CompositeKey
import app.runtime.GroupEntry
import app.runtime.GroupIndexMap
import app.runtime.GroupKeyInfo
import ixridex.SafeFlowBuilder
import app.runtime.ScreenState
import app.scanner.ProfileFragment
import app.support.ViewModelHolder
import app.ui.callbacks.SafetyCallback
import app.voice.VoiceRecognizer
import app.wallet.listeners.CardAddResultHandler
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.model.ServerRequestModel.RemoveCardRequestModel
import java.io.File
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl

// Library internals that R8 merged into DependencyProviderLambda: the Compose WebView state source,
// kotlinx.serialization descriptors, DataStore file checks, Stripe view models, Compose text input,
// layout and composition grouping, and a Play services client. No app code builds
// DependencyProviderLambda for these kinds; moved here unchanged and kept out of the build (see
// README "Out of the build").
class DependencyProviderLambdaInternals(
    private val param: Any?,
    private val kind: Int
) : () -> Any?  {
    /**
     * Kinds 1, 13, 14, 16, 19 to 21, 24 and 25 have no branch of their own, so they also reach the
     * grouping branch and its GroupIndexMap cast.
     */
    override fun invoke(): Any? {
        // Kinds outside 0 to 28 all reach the grouping branch and cast param to GroupIndexMap.
        return when(kind) {
            // This is the snapshotFlow source in WebViewWaitCoroutine.
            0 -> (param as WebViewState).content
            2 -> {
                // The same serializer is passed to the element builder and supplies baseClass, so
                // the returned descriptor is tied to that one base class.
                val serializer = param as PolymorphicSerializer<*>
                // The polymorphic serial name and OPEN kind are wrapped with baseClass by
                // ContextDescriptor.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = e0_2(serializer, 3)
                )
                val baseClass = serializer.baseClass
                ContextDescriptor(descriptor, baseClass)
            }
            // Kinds 3, 7, 9, 17 and 27 forward to one call on param and return its result as is.
            3 -> {
                (param as ModelInfo).delegate.create()
            }
            4 -> {
                // The task is invoked on every call, and the cast requires its result to be a
                // File. The same file object is returned once its extension passes.
                val file = (param as DelayedRouteTask).invoke() as File
                val extension = file.extension
                // Preferences files must end in preferences_pb. For example
                // settings.preferences_pb passes, while settings.pb throws IllegalStateException.
                check(extension == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
                file
            }
            5 -> {
                val activity = param as FragmentActivity
                // ViewModelProvider keeps one instance per class for each owner, so repeated calls
                // for the same activity return the same view model rather than a new one.
                val factory = ViewModelFactory(activity.application, 1)
                ViewModelProvider(activity, factory).get(com.stripe.android.view.e0_2::class.java)
            }
            // Yields Unit after the assignment, as kinds 15, 23 and 26 do.
            6 -> {
                (param as com.stripe.android.view.n0_2).g = true
                Unit
            }
            7 -> {
                (param as RewardsFragment).delegate.get()
            }
            8 -> {
                val descriptor = param as SerialDescriptorImpl
                // The hash covers the descriptor together with its type parameter descriptors.
                descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            9 -> {
                (param as FileHolder).resolve()
            }
            // Each call wraps the contract in a new FlowHolder that starts with an empty map.
            10 -> {
                FlowHolder(param as ViewContract, emptyMap())
            }
            // The input method manager is looked up through the context of the holder's target,
            // which must be a View or the cast throws.
            11 -> {
                ((param as ViewModelHolder).target as View).context.getSystemService("input_method") as InputMethodManager
            }
            12 -> {
                // false marks the connection as not a full editor.
                BaseInputConnection((param as ActionLambda).target as View, false)
            }
            // Whatever the completer returns is dropped, so this kind always yields Unit.
            15 -> {
                (param as SupplierCompleter).invoke()
                Unit
            }
            17 -> {
                (param as ArrangementHelper).calculate()
            }
            // The ItemHolder is paired with a fixed 0.0f in a new SlotProvider.
            18 -> {
                SlotProvider(param as ItemHolder, 0.0f)
            }
            22 -> {
                (param as PendingAction).invoke()
                // This branch always yields true once the action has run.
                true
            }
            23 -> {
                val wrapper = (param as ScreenState)
                // Nothing happens without a key. The scope is invalidated through its owner only
                // when both are non-null.
                if(null != wrapper.key) {
                    // Items are removed before the invalidation, so the scope is notified only
                    // after the list has changed.
                    wrapper.items.removeAll(SafeFlowBuilder(1, 7))
                    wrapper.scope?.let { it.owner?.invalidate(it, null) }
                }
                Unit
            }
            26 -> {
                val ids = param as GroupKeyInfo
                // The toggle flips the stored value, which must be a Boolean or the cast fails.
                ids.toggleState.value = !(ids.toggleState.value as Boolean)
                Unit
            }
            27 -> {
                (param as SafetyCallback).invoke()
            }
            28 -> {
                // The settings value is read once, into a new builder, when invoke runs. A later
                // change to controller.settings does not reach a client that is already built.
                val controller = param as MapController
                val builder = ZeroBuilder(7)
                builder.configure(controller.settings.value)
                val clientSettings = GoogleApiWrapper(builder)
                // The client gets the controller's context, the PlayServicesApis.API entry and the
                // wrapped settings, with null as its second argument.
                PlayServicesClient(
                    controller.context,
                    null,
                    PlayServicesApis.API,
                    clientSettings,
                    com.google.android.gms.common.api.k.c
                )
            }
            else -> {
                // Groups entries by their key, joined with the object key when one is present
                hashMapOf<Any, LinkedHashSet<GroupEntry>>().also { map ->
                    val indexes = param as GroupIndexMap
                    // Entries with the same key and objectKey share one set. For example, two
                    // entries with key "a", one with objectKey 1 and one without, form two groups.
                    // LinkedHashSet keeps insertion order and ignores repeated entries.
                    for (info in indexes.entries) {
                        // getOrPut finds an existing set only for an equal key. Two entries with
                        // the same key and objectKey therefore join one set only if CompositeKey
                        // compares its parts by value.
                        val ids = info.objectKey
                        map.getOrPut(
                                if (null != ids) CompositeKey(info.key, ids) else info.key
                            ) { LinkedHashSet() }
                            .add(info)
                    }
                }
            }
        }
    }
}
