// Library-internal cases of app.callback.ActionCallback (Stripe Financial Connections/3DS2/payment
// sheet controllers and UI controls) that no app code constructs; kept here unchanged, out of the build.
package app.callback

import app.accounts.AccountSelectionPayload
import app.accounts.SelectionLoggingTask
import app.accounts.SelectionReducer
import app.checkbox.CheckboxController
import app.di.InstanceProvider
import app.payments.AuthStarterConfig
import app.payments.HostAuthStarter
import app.payments.LauncherAuthStarter
import app.payments.LauncherHolder
import app.register.ui.StateLambda
import app.sheet.MessageSheetOutcome
import app.sheet.SheetOutcome
import app.threeds.ChallengeArgs
import app.threeds.ChallengeResult
import app.threeds.ChallengeResultTask
import app.ui2.AutofillController
import app.ui2.FieldCallback
import app.ui2.FocusAwareController
import app.ui2.ToggleController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.stripe.android.financialconnections.FinancialConnectionsSheetState
import com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerState
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerViewModel
import com.stripe.android.financialconnections.features.manualentry.ManualEntryState
import com.stripe.android.financialconnections.features.manualentry.ManualEntryViewModel
import com.stripe.android.financialconnections.model.x_2
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.view.s_2

/**
 * Runs one callback chosen by kind, casting target, extra and p1 to whatever that kind needs, so a
 * value of the wrong type throws ClassCastException. Kinds 17 and 22 return their own result, and
 * every other kind returns Unit. Kinds with no branch, including 0 to 6, fall to the checkbox
 * toggle at the end.
 */
internal fun actionCallbackInternalCases(kind: Int, target: Any?, extra: Any?, p1: Any?): Any? {
        when (kind) {
            // Kinds 7 and 8 make the same call on the sheet view model. Kind 7 passes the outcome
            // as given, while kind 8 first wraps a String message in MessageSheetOutcome.
            7 -> FinancialConnectionsSheetViewModel.g(
                target as FinancialConnectionsSheetViewModel,
                p1 as FinancialConnectionsSheetState,
                extra as SheetOutcome
            )
            8 -> FinancialConnectionsSheetViewModel.g(
                target as FinancialConnectionsSheetViewModel,
                p1 as FinancialConnectionsSheetState,
                MessageSheetOutcome(extra as String)
            )
            13 -> {
                // The focus state comes in p1 and the remembered Boolean in extra.
                val p0 = p1 as FocusState
                val state = extra as MutableState<Boolean>
                // The controller is told only on a real focus change, while the local state is
                // always brought up to date.
                if (state.value != p0.isFocused) {
                    (target as FocusAwareController).focused.value = p0.isFocused
                }
                // For example, a focus gain while the state reads false sets the controller to
                // true and then the state to true. A second identical event then leaves the
                // controller alone.
                state.value = p0.isFocused
            }

            14 -> {
                // Sets the controller to the inverse of the current local value; the local state
                // itself is not changed here.
                val value = !(extra as MutableState<Boolean>).value
                (target as ToggleController).checked.value = value
            }

            15 -> {
                // p1 must be a String, and it is the new value passed to onValueChange.
                val action = p1 as String
                val viewModel = target as AutofillController
                // The autofill type name is reported before the value change is applied.
                val value = viewModel.autofillType()
                // A null autofill type skips the callback, but the value change below still runs.
                if (value != null) {
                    val name = value.name
                    (extra as (String) -> Any?).invoke(name)
                }
                viewModel.onValueChange(action)
            }

            16 -> {
                // The state is cast before the payload check, so a wrong type fails even when no
                // payload has loaded.
                val state = p1 as AccountPickerState
                val data = state.d().a() as AccountSelectionPayload?
                val viewModel = target as AccountPickerViewModel
                if (data != null) {
                    val result = state.f()
                    val account = extra as x_2
                    // Ordinal 0 replaces the selection with only this account; ordinal 1 toggles
                    // this account in the existing set.
                    val newResult = when (data.selectionMode.ordinal) {
                        // Mode 0 drops the old set, so the new selection holds exactly one account
                        // even if that account was already selected.
                        0 -> setOf(account.c)
                        1 -> {
                            // For example, with {a,b} selected, clicking b gives {a}, and clicking
                            // c gives {a,b,c}.
                            if (result.contains(account.c)) {
                                // The minus and plus operators return new sets, so result keeps
                                // the old selection for the logging task below.
                                result - account.c
                            } else {
                                result + account.c
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The new selection is applied first, then a task is launched with both the
                    // new and old sets for logging.
                    viewModel.d(SelectionReducer(newResult, 0))
                    viewModel.b.launch(
                        block = SelectionLoggingTask(newResult, result, viewModel, data.accounts, null)
                    )
                } else {
                    // A click that arrives before the payload has loaded is only logged; the
                    // selection is left as it is.
                    viewModel.j.a("account clicked without available payload.", null)
                }
            }

            17 -> {
                // The launched Job is returned to the caller, which can keep or cancel it. This is
                // one of only two kinds with a non-Unit result.
                val challengeResult = p1 as ChallengeResult
                val stripe3ds2Activity = target as Stripe3ds2TransactionActivity
                // The job is tied to the activity's lifecycle, so it is cancelled when the
                // activity is destroyed.
                return stripe3ds2Activity.lifecycleScope.launch(
                    block = ChallengeResultTask(stripe3ds2Activity, challengeResult, extra as ChallengeArgs, null)
                )
            }

            22 -> {
                // p1 is cast to s_2 before the launcher is checked, so it must have that type even
                // when the launcher path is taken.
                val host = p1 as s_2
                // The provider is asked for its instance on every call, so the launcher checked is
                // whatever it holds at that moment.
                val launcher = ((target as InstanceProvider<*>).get() as LauncherHolder).launcher
                // An available launcher is preferred; otherwise the host and config are used to
                // start authentication.
                return if (launcher != null) {
                    LauncherAuthStarter(launcher)
                } else {
                    // extra is cast only on this path, so it may be anything when a launcher
                    // exists.
                    HostAuthStarter(host, extra as AuthStarterConfig)
                }
            }

            23 -> {
                val amount = p1 as TextFieldValue
                val state = extra as MutableState<TextFieldValue>
                // The new value is stored before the callback runs, so the callback reads the
                // updated text.
                state.value = amount
                (target as FieldCallback).invoke(state.value.text)
            }

            25 -> {
                val x = p1 as x_2
                // Clicks are ignored while the request is loading, so there is no second submit.
                if ((target as Async<*>) !is Loading) {
                    (extra as FieldCallback).invoke(x)
                }
            }

            26 -> {
                // p1 may be any Number; toInt truncates a fraction, so 2.7 selects index 2.
                val i = p1 as Number
                // The index must be in range for the list or get throws IndexOutOfBoundsException.
                val obj = (extra as List<*>)[i.toInt()]
                (target as ActionLambda).invoke(obj)
            }

            28 -> {
                // Example: account "123" with confirmation "124" yields 2131953157. With
                // confirmation "123", or with an empty or 18-character account, the result is
                // null.
                val p0 = p1 as ManualEntryState
                val confirmInput = extra as String
                // A null account number counts as empty, so it gives the empty-field error case.
                val result = (p0.b() ?: "").let {
                    val accountError = when {
                        // Empty and longer-than-17 inputs are invalid; for these the result is
                        // null, so no mismatch is reported.
                        it.isEmpty() -> 2131953158
                        // 17 characters still pass; only 18 or more reach this branch.
                        it.length > 17 -> 2131953159
                        else -> null
                    }
                    // The confirmation only reports a mismatch once the account number itself is valid
                    if (accountError == null && it != confirmInput) 2131953157 else null
                }
                (target as ManualEntryViewModel).d(StateLambda(result, 3))
            }

            else -> {
                // Any unknown kind toggles a CheckboxController, and its extra must be a Boolean
                // state.
                val value = !(extra as MutableState<Boolean>).value
                (target as CheckboxController).checked.value = value
            }
        }
        // Only kinds 17 and 22 return early, so every other caller receives Unit.
        return Unit
}
