package app.runtime

import kotlinx.coroutines.CoroutineScope

/**
 * Runs producer with the caller's scope and the clock held here.
 */
class FrameLoopContinuation(

    val producer: FrameRunner,

    val clock: FrameClockSource
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            producer(scope, clock)
        }

}
