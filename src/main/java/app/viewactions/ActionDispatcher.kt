/*
 * Runs one of several view-model actions on a bound receiver when called with no arguments,
 * picking the action by kind. Each branch casts the receiver to the type that branch expects, so
 * the kind given at construction must match the receiver's class or the cast throws. Some branches
 * launch coroutines, two update state flows in compare-and-set retry loops, and one starts a
 * launcher when arguments are stored. All state comes from the receiver itself.
 */
package app.viewactions

import analytics.AnalyticsEvent
import androidx.activity.s_2
import androidx.lifecycle.viewModelScope
import app.observers.CollectionUtils
import com.stripe.android.financialconnections.features.success.SuccessViewModel
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import com.stripe.android.financialconnections.presentation.k
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.polling.C_2
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import concurrency.CoroutineBuilders
import kotlin.jvm.internal.FunctionReferenceImpl
import launcher.LaunchArgs
import launcher.LaunchInput
import launchstate.LaunchStatus
import navigation.Destination
import optin.CollectEmailTask
import optin.ObserveStateTask
import optin.OptInCallback
import optin.OptInState
import optin.OptInViewModel
import sheetstate.SheetState

/**
 * Bound function reference whose [kind] selects which receiver method is invoked.
 */
class ActionDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * Any kind from 13 up falls through to the opt-in toggle branch.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = receiver as SuccessViewModel
                // The success task is launched and invoke returns without waiting for it to
                // finish.
                CoroutineBuilders.launch(viewModel.b, null, CompleteSuccessTask(viewModel, null), 3)
            }
            1 -> {
                val viewModel = receiver as BaseSheetViewModel
                val replacement = Destination.REPLACEMENT
                // c() runs before the list update below.
                viewModel.c()
                // Retries until B still holds the value that was read, so concurrent writers are
                // not overwritten; the new list joins REPLACEMENT with the old list after REPLACED
                // entries are removed, and the cast throws if B does not hold a List.
                do {
                    val flow = viewModel.B
                    val value = flow.value
                } while (!flow.compareAndSet(
                        value,
                        CollectionUtils.plus(replacement, CollectionUtils.minus(value as List<*>, Destination.REPLACED))
                    )
                )
            }
            // Kinds 2 and 3 make the same call.
            2 -> (receiver as s_2).e()
            3 -> (receiver as s_2).e()
            4 -> FinancialConnectionsSheetNativeViewModel.g(receiver as FinancialConnectionsSheetNativeViewModel, null, 1)
            5 -> (receiver as FinancialConnectionsSheetNativeViewModel).d(k.a)
            6 -> (receiver as C_2).c()
            7 -> (receiver as PaymentOptionsViewModel).h()
            8 -> (receiver as PaymentOptionsViewModel).p()
            9 -> (receiver as PaymentSheetViewModel).h()
            10 -> (receiver as PaymentSheetViewModel).p()
            11 -> {
                val viewModel = receiver as PaymentSheetViewModel
                viewModel.I.updateState(null, false)
                viewModel.w(SheetState.RESET, 1)
            }
            12 -> {
                val handler = (receiver as PaymentSheetViewModel).k
                // When no launch arguments are stored, nothing happens.
                val args = handler.launchArgs.value as LaunchArgs?
                if (args != null) {
                    val starter = handler.launcher
                    val input = LaunchInput(args)
                    val resultLauncher = starter.resultLauncher
                    // With no result launcher the launch is skipped, but the LAUNCHED event and
                    // STARTED status below are still recorded.
                    if (resultLauncher != null) {
                        resultLauncher.launch(input, null)
                    }
                    starter.analytics.reporter.track(AnalyticsEvent.LAUNCHED, null)
                    handler.status.update(LaunchStatus.STARTED)
                }
            }
            else -> {
                val viewModel = receiver as OptInViewModel
                val stateFlow = viewModel.state
                var expected: Any?
                var current: OptInState
                do {
                    // Each pass builds a copy with checked inverted and retries if another writer
                    // changed the state between the read and the write.
                    val value = stateFlow.value
                    expected = value
                    current = value as OptInState
                } while (!stateFlow.compareAndSet(expected, OptInState.copy(current, null, !current.checked, false, null, 27)))
                // Collection starts only once, the first time the option gets checked.
                if ((stateFlow.value as OptInState).checked && !viewModel.started) {
                    // The flag is set before the tasks are launched, so a later check on the same
                    // thread sees it and does not start them twice.
                    viewModel.started = true
                    val scope = viewModel.viewModelScope
                    // Two callbacks that differ only by index 0 and 1 are handed to the email
                    // collection task.
                    val firstCallback = OptInCallback(viewModel, 0)
                    val secondCallback = OptInCallback(viewModel, 1)
                    val lookup = viewModel.lookup
                    val emailFlow = viewModel.emailFlow
                    CoroutineBuilders.launch(scope, null, CollectEmailTask(emailFlow, lookup, firstCallback, secondCallback, null), 3)
                    CoroutineBuilders.launch(viewModel.viewModelScope, null, ObserveStateTask(viewModel, null), 3)
                    // TOGGLED_ON is tracked only on this first check; later toggles send no event.
                    viewModel.reporter.track(AnalyticsEvent.TOGGLED_ON, null)
                }
            }
        }
    }
}
