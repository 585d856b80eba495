/*
 * Runs a single action chosen by mode when invoked with no arguments. Each mode casts target to
 * the type it expects, so a target of the wrong type fails with ClassCastException. Most modes
 * take one step: inflating a binding, building an adapter or navigator, looking up a view model,
 * reading a flag, database or class name, or starting a profile-settings observation. Two modes do
 * locked work. Mode 0 resumes the recomposer's frame awaiter, or throws once the recomposer is
 * shutting down. Mode 19 keeps delivering queued values to scope callbacks until nothing is
 * pending. Target and mode are fixed at construction.
 */
package app.runtime

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.callbacks.LiveDataObserver
import app.camera.ImagePreviewFragment
import app.core2.CardSelectionContext
import app.binding.CardScanBinding
import app.chart.Resource
import app.chart.ResourceStatus
import app.chat.CityPhoneDialer
import app.chat.ui.PhoneBookingAdapter
import app.common.viewmodel.KycDocumentViewModel
import app.component.NamedComponent
import app.data.service.ListPopupWindow
import app.data.service.RewardsDetailFragment
import app.imaging.ImageSourceAdapter
import app.loading.LoadingActivity
import app.media.ImageSource
import app.navigation.DefaultNavigator
import app.officer.MenuFragment
import app.observers.ResultHandler
import app.player.AudioMediaPlayer
import app.popup.PopupController
import app.binding.ProgressBinding
import app.ride2.ProfileFragment
import app.ride2.RideRatingFragment
import app.ride2.RideUpdateCallback
import app.scanner.ObserverAdapter
import session.SessionPreferences
import app.snapshot.ApplyScheduler
import app.snapshot.ObservedScope
import app.storage.RoomSessionHelper
import app.support.Dispatcher
import app.tooltip.ToolTipAdapter
import app.viewactions.ActionDispatcher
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
import com.stripe.android.ui.core.cardscan.CardScanActivity
import java.util.concurrent.CancellationException
import org.json.JSONObject

/**
 * Each mode casts target to a different type and performs one action. Any mode not listed treats
 * target as RideRatingFragment. Modes without a return value yield Unit.
 */
// Library internals that R8 merged into AdapterFactory: the Compose recomposer frame clock, popup
// sizing and snapshot-apply loop, Stripe's card account-range store and card-scan binding. No app
// code builds AdapterFactory for these modes (the libraries use their own classes); moved here
// unchanged and kept out of the build (see README "Out of the build").
// Later also modes 10, 16, 17, 23, 24 and 25 (navigator, array view, image-source adapter,
// analytics/room/name getters), which no app code builds either.
class AdapterFactoryInternals(val target: Any, val mode: Int) : Function0<Any?> {

    /**
     * Because mode is fixed, an instance always runs the same branch; branches that produce
     * something return from inside the when.
     */
    override fun invoke(): Any? {
        when (mode) {
            // Mode 26 of AdapterFactory (profile settings fetch for ProfileFragment): no code in the tree constructs it; moved unchanged.
            26 -> {
                (target as ProfileFragment).let { profileFragment ->

                    try {

                        // The LiveData is stored on the fragment before it is observed, so the
                        // fragment holds the same instance the observer is attached to.
                        val observer =
                            profileFragment.commonViewModel.fetchProfileSettings().apply {
                                profileFragment.liveData = this
                            }

                        // The observer is bound to the view lifecycle owner, so observation ends
                        // when the fragment's view is destroyed.
                        observer.observe(
                            profileFragment.viewLifecycleOwner,
                            ObserverAdapter(ResultHandler(profileFragment, 22), 28)
                        )

                    } catch (exception: Exception) {

                        // Any failure while fetching or observing is logged, not rethrown.
                        ErrorLogger.logException(profileFragment.TAG, exception)
                    }
                }
            }
            // Mode 21 of AdapterFactory (Stripe view-model function reference (app.viewactions.ActionDispatcher)): no code in the tree constructs it; moved unchanged.
            21 -> (target as ActionDispatcher).invoke()
            // Mode 18 of AdapterFactory (loading screen progress binding (LoadingActivity is absent from the tree)): no code in the tree constructs it; moved unchanged.
            18 -> return ProgressBinding.inflate((target as LoadingActivity).layoutInflater)
            // Mode 15 of AdapterFactory (KYC view model lookup for the image preview): no code in the tree constructs it; moved unchanged.
            // Returns the instance already scoped to this fragment if one exists, otherwise
            // creates one through the fragment's factory.
            15 ->
                return ViewModelProvider(
                    target as ImagePreviewFragment,
                    target.viewModelFactory
                ).get(KycDocumentViewModel::class.java)
            // Mode 14 of AdapterFactory (Compose modal sheet host visible state): no code in the tree constructs it; moved unchanged.
            // The cast throws if the value is null or not a Boolean.
            14 -> return ((target as CardSelectionContext).visibleState as MutableState<*>).value as Boolean
            // Mode 11 of AdapterFactory (list-popup tooltip adapter): no code in the tree constructs it; moved unchanged.
            11 -> return ToolTipAdapter(
                CallbackDispatcher(
                    target as ListPopupWindow,
                    21
                )
            )
            // Mode 0 hands one frame to the recomposer's frame-clock awaiter, if one is waiting.
            0 -> {
                // The awaiter is taken and the state is checked under the same lock, so a shutdown
                // cannot slip in between them.
                val idleAwaiter = synchronized((target as Recomposer).lock) {

                    // This may be null when nothing is waiting; that case is handled after the
                    // lock is released.
                    val awaiter = target.takeFrameAwaiter()
                    // At or below ShuttingDown, this throws with the recomposer's failure as the
                    // cause instead of resuming the awaiter.
                    if (target.state.value <= RecomposerState.ShuttingDown) {

                        // A CancellationException lets coroutine code treat the shutdown as
                        // cancellation rather than as a crash.
                        val exception = CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume"
                        )
                        // When failure is null, the exception simply has no cause.
                        exception.initCause(target.failure)
                        throw exception
                    }

                    // The awaiter becomes the value of the synchronized block.
                    awaiter
                }
                // Null means no awaiter was waiting, so the frame is dropped.
                if (idleAwaiter != null) {

                    // Resumed after the lock is released.
                    idleAwaiter.resumeWith(Result.success(Unit))
                }

            }
            // Mode 1 reports whether both measurements the popup needs are present.
            1 -> {
                val popup = target as PopupController
                // True only when both the parent bounds and the content size are known.
                return popup.parentBounds != null && popup.popupContentSize != null
            }
            // MODE_PRIVATE keeps this preferences file readable only by this app.
            9 -> return ((target as Dispatcher).first as Context).getSharedPreferences(
                "InMemoryCardAccountRangeSource.Store.2",
                Context.MODE_PRIVATE
            )
            // Mode 19 drains queued scope changes on the calling thread and returns only once the
            // scheduler reports nothing pending.
            19 -> {
                // Apply pending changes until none are left.
                while (true) {

                    // isApplying stops a nested call on the same thread from starting a second
                    // pass while the lock is already held.
                    val sh = (target as ApplyScheduler)
                    // changeList also serves as the lock, so passes from different threads run one
                    // at a time.
                    synchronized(sh.changeList) {

                        // When a pass is already running on this thread, the body is skipped and
                        // only the pending check below runs.
                        if (!sh.isApplying) {
                            sh.isApplying = true
                            try {
                                sh.changeList.let { list ->

                                    val size = list.size
                                    // An empty list goes straight to the pending check.
                                    if (size > 0) {
                                        // Only the first size entries of content are visited.
                                        val content = list.content
                                        for (index in 0 until size) {
                                            // Each entry must be an ObservedScope; anything else
                                            // throws before its pending values are delivered.
                                            val entry = content[index] as ObservedScope
                                            val pending = entry.pending
                                            val pendingSize = pending.size
                                            // Example: a scope with two pending values gets
                                            // callback(v0), then callback(v1), and then its list
                                            // is cleared.
                                            for (position in 0 until pendingSize) {
                                                // Each entry's pending values go to its callback in
                                                // order, and then the pending list is emptied.
                                                entry.callback.invoke(pending.get(position))
                                            }
                                            pending.clear()
                                        }
                                    }
                                }

                            } finally {
                                // Reset in finally, so a throwing callback does not block all
                                // later passes.
                                sh.isApplying = false
                            }
                        }
                    }

                    // Checked after the lock is released. Changes queued during the pass start
                    // another round.
                    if (!sh.hasPendingChanges()) {

                        // Apart from an exception thrown by a callback, this break is the loop's
                        // only exit.
                        break
                    }
                }
            }
            // Mode 22 inflates the card-scan layout with the activity's inflater and returns a
            // binding that is not attached to any parent.
            22 -> {
                return CardScanBinding.inflate(
                    (target as CardScanActivity).layoutInflater
                )
            }
            // Each call builds a new navigator; this mode does not read target.
            10 -> return DefaultNavigator()
            // The list is backed by the array, so writes to the array show through.
            16 -> return (target as Array<*>).asList()
            // Each call wraps the image source in a new adapter.
            17 -> return ImageSourceAdapter(target as ImageSource)
            // Returns target itself; the cast only checks its type.
            23 -> return (target as Analytics)
            // Reads the helper's database property at call time.
            24 -> return (target as RoomSessionHelper).database
            25 -> {
                // Gives the runtime class name, which is empty for anonymous classes.
                return (target as NamedComponent).javaClass.simpleName
            }

        } // endwhen
        // Modes that produce nothing, and any mode not matched above, end here and return Unit.
        return Unit
    } // endinvoke
}
