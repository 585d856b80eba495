/*
 * Fixed single-argument functions over an input or a LinkStepUpVerificationState. Each object just
 * runs the lambda it passed to the base class.
 */
package dordevik.linkstepup

import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState

internal sealed class StepUpStateReducer(
    private val delegate: (Any?) -> Any
) : (Any?) -> Any {

    /**
     * Both ignoring objects require a String input, or the cast throws, and they return Unit.
     */
    data object IGNORE_INPUT : StepUpStateReducer({ input -> input as String; Unit })
    data object IGNORE_INPUT_ALT : StepUpStateReducer({ input -> input as String; Unit })
    /**
     * Puts z3.l_2(null) in the first copy slot. The two objects below instead put z3.l_2(null) or
     * z3.V_2(Unit) in the third slot.
     */
    data object SET_PLAIN_STATE : StepUpStateReducer({ state ->
        LinkStepUpVerificationState.`copy$default`(
            state as LinkStepUpVerificationState, z3.l_2(null), null, null, 6, null
        )
    })
    data object SET_PAYMENT_STATE : StepUpStateReducer({ state ->
        LinkStepUpVerificationState.`copy$default`(
            state as LinkStepUpVerificationState, null, null, z3.l_2(null), 3, null
        )
    })
    data object SET_VERIFIED_STATE : StepUpStateReducer({ state ->
        LinkStepUpVerificationState.`copy$default`(
            state as LinkStepUpVerificationState, null, null, z3.V_2(Unit), 3, null
        )
    })

    override fun invoke(input: Any?): Any {
        return delegate(input)
    }
}
