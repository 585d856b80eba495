/*
 * Wraps a downstream FlowCollector and either maps or filters each value before passing it on. The
 * MutableState is read again on every emit, so a change to the state affects the next value that
 * arrives.
 */
package ixridex

import androidx.compose.runtime.MutableState
import bf.p_2
import com.airbnb.mvrx.MavericksState
import kotlinx.coroutines.flow.FlowCollector

class GuardedFlowCollector(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as MavericksState
                // Kind 0 expects the state to hold a selector with a MavericksState receiver and
                // emits the selector's result; a value of another type fails the cast.
                val output =
                    (this.state.value as MavericksState.() -> Any?)
                        .invoke(state)

                upstream.emit(output)
            }
            else -> {
                // Values are forwarded only while the current state is not a p_2.
                if (this.state.value !is p_2) {
                    upstream.emit(value)
                }
            }
        }
    }
}
