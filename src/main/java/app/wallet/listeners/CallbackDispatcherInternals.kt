/*
 * Routes one untyped argument to a handler picked by the kind fixed at construction, casting the
 * captured target and the argument to the types that branch expects. A kind with no branch yields
 * Unit, and a mismatched target or argument fails at the first cast. Two longer handlers sit in
 * private methods: one closes a permission dialog and may open the terms page, the other fills the
 * navController from a saved Bundle and returns it.
 */
package app.wallet.listeners

import timber.log.Timber
import logtree.LogTree
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MixedItemAdapter
import app.country.CountryModel
import app.chart.Resource
import app.data.service.CallOptionsSheet
import app.data.service.CountryPicker
import app.data.service.ListPopupWindow
import app.data.service.MapAppChooserFragment
import app.data.service.RequestStatusFragment
import app.data.service.FareConfirmDialog
import app.data.service.TrustedContactsFragment
import app.data.service.RecipientSelectionDialog
import date.DateUtils
import app.dialog.PermissionDialog
import app.dispatch5.DispatchHandler
import app.ride2.RideCallbackFunction
import app.ui.incentive.IncentiveInfoModel
import app.ui.incentive.IncentiveModel
import app.ui.model.ToolTipCommonTextModel
import app.ui.model.TrustedContactSelectModel
import app.ui.model.UserSelectModel
import app.ui3.ButtonModel
import app.ui3.SelectPaymentType
import app.ui3.SelectPaymentUIModel
import logging.ErrorLogger
import app.viewmodel.ConfigViewModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity
import com.talrador.baseapp.View.activity.message.INActivePageActivity
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.RideEstimationEditUIModel
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import java.util.concurrent.CancellationException
import k0.E0_2
import n0.A_2
import n0.l0
import q2.G_2
import S0.D_2
import S0.e0_2
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback that runs the handler chosen by [kind] against the captured [target].
 */
// Library internals that R8 merged into CallbackDispatcher: Compose layout, density, frame and
// recomposer callbacks, Stripe Google Pay launcher results and host lookup, and the Navigation
// back-stack mapping. No app code builds CallbackDispatcher for these kinds (the libraries use
// their own classes); moved here unchanged and kept out of the build (see README "Out of the
// build").
class CallbackDispatcherInternals(
    val target: Any,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * This constructor ignores navOptions; it only captures the navigator and selects kind 18, the
     * back-stack entry mapping branch.
     */
    constructor(navigator: G_2, navOptions: q2.A_2?) : this(navigator, 18)

    /**
     * The when's value is returned directly: Unit for most kinds, the call's result for kinds 2
     * and 16, an entry or null for kind 18, and the controller for kind 28.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 28: Navigation library NavController state restore; no app code constructs it; moved unchanged.
            28 -> restoreNavState(p1)
            // Kind 25 (terms link of a permission dialog with a config view model): no code constructs it; moved unchanged.
            25 -> showWebview(p1)
            // Kind 23 of CallbackDispatcher: no code constructs it and RequestStatusFragment is absent from the tree; moved unchanged.
            23 -> {
                // Kind 23 needs a Resource argument and a RequestStatusFragment target; any other
                // type throws ClassCastException.
                val resource = p1 as Resource<*>
                val fragment = target as RequestStatusFragment
                val tag = fragment.TAG
                // Branches follow the status's ordinal, so reordering the ResourceStatus constants
                // changes which branch runs. Every listed ordinal except 0 detaches the fragment's
                // observers, so only ordinal 0 keeps observing for the next value.
                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(tag)
                    }

                    1 -> {
                        Timber.tag(tag)
                        // removeObservers takes the view lifecycle owner, so every observer that
                        // owner holds on this LiveData is dropped, not only this handler.
                        fragment.liveData.removeObservers(fragment.viewLifecycleOwner)
                    }

                    // Only the listener detach is done for these statuses; no message is shown
                    // from this fragment.
                    2, 3 -> {
                        Timber.tag(tag)
                        fragment.liveData.removeObservers(fragment.viewLifecycleOwner)
                    }

                    4 -> {
                        fragment.liveData.removeObservers(fragment.viewLifecycleOwner)
                        Timber.tag(tag)
                        LogTree.logError()
                    }
                }
                Unit
            }
            // The argument is ignored; the result comes from the target alone and is what invoke
            // returns.
            2 -> {
                val self = target as E0_2
                k1.g(p4.i_2.d(0, Hg.a_2.f0(self.b.e())))
            }

            // The argument is only cast and read, which checks its type, before the target is
            // called with no arguments; the branch then yields Unit.
            3 -> {
                (p1 as C0.c_2).a
                (target as Nd.k).invoke()
                Unit
            }

            4 -> {
                p1 as View
                val self = target as e0_2
                self.a as N2.a_2
                Unit
            }

            // Forwards the cast argument to the target's S and yields Unit whatever S returns.
            5 -> {
                val density = p1 as k1.b_2
                (target as D_2).S(density)
                Unit
            }

            // A null result is skipped, so A is called only with a delivered result; the branch
            // yields Unit either way.
            6 -> {
                val result = p1 as me.j?
                if (result != null) {
                    (target as GooglePayLauncherActivity).A(result)
                }
                Unit
            }

            // Same null filter as kind 6, applied to the payment-method launcher activity.
            7 -> {
                val result = p1 as me.D_2?
                if (result != null) {
                    (target as GooglePayPaymentMethodLauncherActivity).A(result)
                }
                Unit
            }

            8 -> {
                // The argument is ignored; the target itself is the object removeFrameCallback
                // takes off.
                n0.D_2.b.removeFrameCallback(target as androidx.compose.ui.platform.K_2)
                Unit
            }

            9 -> {
                // The cause may be null; it is chained under a new CancellationException either
                // way, so anything reading that exception also sees the original cause.
                val cause = p1 as Throwable?
                val joinCancellationCause = CancellationException("Recomposer effect job completed")
                // The exception was just built with no cause set, so initCause cannot fail for
                // having been called before, and a null cause is accepted.
                joinCancellationCause.initCause(cause)
                val self = target as l0
                // State change, job cancellation and the clearing of m happen under the same lock,
                // so no other thread sees the job cancelled while the state still reports running.
                synchronized(self.b) {
                    // self.c is read once under the lock, so the branch taken and the cancel below
                    // act on the same job.
                    val job = self.c
                    if (job != null) {
                        val state = self.o
                        val cancellingWorkers = n0.f0_2.ShuttingDown
                        state.k(null, cancellingWorkers)
                        // Cancelling with the chained exception makes the job's cancellation
                        // reason carry the original cause.
                        job.cancel(joinCancellationCause)
                        self.m = null
                        // Shutdown completes only after the cancelled job finishes; the completion
                        // handler receives both this object and the original cause so the final
                        // state can be set then.
                        job.invokeOnCompletion(com.stripe.android.dordevik.ui.ResourceResultLambda(28, self, cause))
                    } else {
                        // With no running job there is nothing to wait for, so the cause is stored
                        // and the state goes straight to ShutDown rather than ShuttingDown.
                        self.d = joinCancellationCause
                        val state = self.o
                        val shutDown = n0.f0_2.ShutDown
                        state.k(null, shutDown)
                    }
                }
                Unit
            }

            // Casting to non-null Any makes a null argument throw NullPointerException before the
            // target's s is called.
            10 -> {
                (target as A_2).s(p1 as Any)
                Unit
            }

            16 -> {
                val host = p1 as com.stripe.android.view.s_2
                // Returns whatever nd.B_2(host) gives rather than Unit; the argument must be a
                // com.stripe.android.view.s_2.
                nd.B_2(host)
            }

            18 -> {
                // A non-entry argument throws ClassCastException; the target is cast only once the
                // destination is known to be non-null.
                val backStackEntry = p1 as q2.j
                val destination: q2.s_2? = backStackEntry.b

                if (destination != null) {
                    val navigator = target as G_2
                    val navigated = navigator.c(destination)
                    if (navigated != null) {
                        // == calls equals, so a destination that equals the old one but is a
                        // distinct object still keeps the original entry.
                        if (navigated == destination) {
                            // When the navigator hands back the same destination, the original
                            // entry is reused unchanged; a new entry is only built when the
                            // destination differs.
                            return backStackEntry
                        }
                        val state = navigator.b()
                        val arguments = navigated.d(backStackEntry.c)
                        val navController = state.h
                        val hostLifecycleState = navController.f()
                        val viewModel = navController.p
                        // The replacement entry takes the arguments as rewritten by the new
                        // destination and the host's current lifecycle state, so it starts in step
                        // with the host.
                        return app.locale.B_2.k(navController.a, navigated, arguments, hostLifecycleState, viewModel)
                    }
                }
                // Reached when the entry has no destination or the navigator returns null; a null
                // result means the entry is not kept.
                null
            }

            else -> Unit
        }
        return Unit
    }

    /**
     * Closes the dialog, then opens WebviewActivity only when the view model maps its urlKey to a
     * URL; the argument is ignored.
     */
    private fun showWebview(p1: Any?): Any? {
        val permissionDialog = target as PermissionDialog
        val context = permissionDialog.context as Context
        // Reading viewModel.value creates the ConfigViewModel on first access; later reads,
        // including the two below, get the same instance.
        val viewModel = permissionDialog.viewModel as Lazy<*>
        // The three casts above sit outside the try and throw to the caller; anything that fails
        // from the dismiss on is caught and logged, and Unit is still returned.
        try {
            (permissionDialog.dialog as Dialog).dismiss()
            // The URL is looked up by the view model's current key; a missing key just closes the
            // dialog without opening anything.
            val url = (viewModel.value as ConfigViewModel).getUrlMap()[(viewModel.value as ConfigViewModel).urlKey] as String?
            if (url != null) {
                val intent = Intent(context, WebviewActivity::class.java)
                // The title string is read from resources at call time, so it follows the current
                // locale.
                intent.putExtra("title", context.resources.getString(R.string.txt_terms_condition))
                // Extras go under the plain keys "title" and "url", so the receiving screen must
                // read those same names.
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.tag("ERROR_TAG")
            e.toString()
            LogTree.logError()
        }
        return Unit
    }

    /**
     * Fills the navController found from the target context with what the Bundle holds, and
     * returns it. Missing keys don't fail: a missing navigator state or back stack stores null, a
     * missing deep-link flag reads as false, and missing id lists skip their loops.
     */
    private fun restoreNavState(p1: Any?): Any? {
        // A non-Bundle argument throws ClassCastException and a null one throws
        // NullPointerException, both before the controller is looked up.
        val savedState = p1 as Bundle
        // A target that is not a Context throws ClassCastException before anything is restored.
        val navController = a6.c_2.j(target as Context)
        // The class loader must be set before any bundle or parcelable is read, otherwise custom
        // Parcelable types in the saved state cannot be unmarshalled.
        savedState.classLoader = navController.a.classLoader
        navController.d = savedState.getBundle("android-support-nav:controller:navigatorState")
        navController.e = savedState.getParcelableArray("android-support-nav:controller:backStack")
        val backStackStates = navController.m
        // Saved back-stack states replace whatever the controller held, so stale entries are
        // cleared before the restore.
        backStackStates.clear()
        val backStackDestIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
        val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
        // Destination ids and back-stack ids are parallel lists paired by position, so the second
        // list is assumed to be at least as long as the first; the pairs are only restored when
        // both lists are present.
        if (backStackDestIds != null && backStackIds != null) {
            var index = 0
            for (id in backStackDestIds) {
                // index++ pairs the lists by position: ids [7, 9] with ["a", "b"] give 7 to "a"
                // and 9 to "b". A shorter second list throws IndexOutOfBoundsException at the
                // first missing position.
                navController.l.put(id, backStackIds[index++])
            }
        }
        // Each listed id names its own key: the id "home" is read from
        // "android-support-nav:controller:backStackStates:home".
        val backStackStateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
        if (backStackStateIds != null) {
            for (id in backStackStateIds) {
                // Each saved state id has its own array under a key ending in that id; an id whose
                // array is absent is skipped instead of mapping to an empty deque.
                val parcelables = savedState.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                if (parcelables != null) {
                    // Presized to the saved array and filled with addLast, so the first saved
                    // state sits at the front.
                    val states = ArrayDeque<q2.k>(parcelables.size)
                    for (parcelable in parcelables) {
                        // An element of another type throws ClassCastException and leaves the
                        // controller partly restored.
                        states.addLast(parcelable as q2.k)
                    }
                    backStackStates.put(id, states)
                }
            }
        }
        // Restored last; it records whether a deep link was already handled, so restoring the
        // state does not handle it again.
        navController.f = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
        return navController
    }
}
