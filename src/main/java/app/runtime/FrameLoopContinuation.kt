/*
 * Adapts a producer that takes a scope and a frame clock into a one-argument suspend function,
 * passing the stored clock on every call.
 */
package app.runtime

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CoroutineScope

class FrameLoopContinuation(

    val producer: suspend (CoroutineScope, MonotonicFrameClock) -> Unit,

    val clock: MonotonicFrameClock
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            producer(scope, clock)
        }

}
