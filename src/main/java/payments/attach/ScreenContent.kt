/*
 * Runs one of three screen composables chosen by kind. It casts the six captured values to the
 * parameter types of that screen, then passes the composer along with flags from
 * updateChangedFlags applied to a fixed constant.
 */
package payments.attach

import actions.ActionCallback
import async.Async
import callbacks.EventCallback
import com.stripe.android.financialconnections.features.consent.ConsentState
import com.stripe.android.financialconnections.features.networkinglinksignup.NetworkingLinkSignupState
import consent.ConsentCallback
import consent.ConsentHandler
import events.EventHandler
import material.SheetState
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import screens.AttachScreens
import signup.SignupCallback

class ScreenContent(
    val stateHolder: Any?,
    val callbackHolder: Any?,
    val stateCaptureC: kotlin.jvm.internal.j,
    val captureE: Any?,
    val captureF: Any?,
    val captureG: Any?,
    changed: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * Each branch computes its flags from its own constant. Any kind other than 0 or 1 goes to the
     * signup screen, which takes the signup state first.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Kind 0 passes both Async states, the two action callbacks, the attach-linked-payment
            // action and the event callback to attachScreen.
            0 -> AttachScreens.attachScreen(
                stateHolder as Async<*>,
                callbackHolder as Async<*>,
                stateCaptureC as ActionCallback,
                captureE as ActionCallback,
                captureF as OpenAttachLinkedPaymentAction,
                captureG as EventCallback,
                composer,
                ComposeRuntime.updateChangedFlags(73)
            )

            // Kind 1 hands the consent state, the sheet state and four callbacks to the consent
            // screen function.
            1 -> com.stripe.android.financialconnections.features.consent.f_2.a(
                stateHolder as ConsentState,
                callbackHolder as SheetState,
                stateCaptureC as ActionCallback,
                captureE as EventCallback,
                captureF as ConsentCallback,
                captureG as ConsentHandler,
                composer,
                ComposeRuntime.updateChangedFlags(73)
            )

            else -> com.stripe.android.financialconnections.features.networkinglinksignup.c_2.b(
                stateHolder as NetworkingLinkSignupState,
                callbackHolder as com.stripe.android.financialconnections.features.networkinglinksignup.b_2,
                stateCaptureC as EventCallback,
                captureE as SignupCallback,
                captureF as ActionCallback,
                captureG as EventHandler,
                composer,
                ComposeRuntime.updateChangedFlags(9)
            )
        }
    }
}
