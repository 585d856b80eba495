/*
 * Provides a one-argument function over MavericksState. Kind 0 returns the state unchanged, and
 * IDENTITY is a shared instance of that case. Any other kind casts the state to
 * ManualEntrySuccessState and returns the result of its b().
 */
package ixridex

import Sd.j
import com.airbnb.mvrx.MavericksState
import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessState
import kotlin.jvm.internal.Lambda

class StateSelectorLambda(arity: Int, @JvmField val kind: Int) :
    Lambda<Any?>(arity),
    Function1<MavericksState, Any?> {

    override fun invoke(state: MavericksState): Any? {
        return when (kind) {
            0 -> state
            else -> {
                j.a
                // With a non-zero kind, any other state type throws ClassCastException here.
                val ctaState = state as ManualEntrySuccessState
                ctaState.b()
            }
        }
    }

    companion object {
        @JvmField
        val IDENTITY = StateSelectorLambda(1, 0)
    }
}
