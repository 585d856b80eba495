package app.dispatch3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedResumeCoroutine(
    val delayMillis: Long,
    val host: AnalyzerSession,
) : suspend (CoroutineScope) -> Unit {
    // Once the delay has elapsed, fails the host's pending continuation with a timeout.
    override suspend fun invoke(scope: CoroutineScope) {
        // The wait is split into two delays, delayMillis - 1 then 1, totalling delayMillis; a
        // delayMillis of 0 gives a negative first delay, which delay treats as no wait.
        delay(delayMillis - 1L)
        delay(1L)
        val continuation = host.pendingContinuation
        // Nothing happens if the host has no pending continuation when the wait ends.
        if (continuation != null) {
            continuation.resumeWith(Result.failure(EventTimeoutException(delayMillis)))
        }
    }
}
