/*
 * Repeatedly runs a suspending block and sends each successful result into a producer channel
 * until that channel closes, waiting before every run. A failure is rethrown unless shouldRetry
 * accepts it. A retry budget ends the loop with RetryLimitException.
 */
package app.util

import errors.RetryLimitException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

class RetryCoroutine(
    private val scope: ProducerScope<Any?>,
    private val policy: RetryPolicy,
    private val block: suspend () -> Any?,
    private val shouldRetry: suspend (Throwable) -> Boolean
) {

    private var isPendingForInitialExecution = true

    suspend fun run() {
        // With maxRetries 3 this starts at 2, so a third failing run in a row throws.
        var retriesLeft = policy.maxRetries - 1
        // polls block until the channel is closed, sending every successful result
        while (!scope.isClosedForSend) {
            // Only the first run waits initialDelay, and every later run waits maxDelay.
            delay(if (isPendingForInitialExecution) policy.initialDelay else policy.maxDelay)

            val result = runCatching { block() }
            val error = result.exceptionOrNull()
            if (error == null) {
                scope.send(result.getOrNull())
            } else {
                // The budget check runs before shouldRetry, so the limit applies even to errors it
                // would reject.
                if (retriesLeft <= 0) {
                    throw RetryLimitException(202, 11, null, "reached max number of retries ${policy.maxRetries}.", null, null)
                }
                if (!shouldRetry(error)) throw error
            }
            isPendingForInitialExecution = false
            retriesLeft--
        }
    }
}
