/*
 * Implements MonotonicFrameClock by queueing withFrameNanos callers until dispatchFrame supplies a
 * frame time. The first caller into an empty queue triggers scheduleFrame, and later callers only
 * join the queue. dispatchFrame runs each queued callback under the lock and resumes its caller
 * with the result or the thrown error. If scheduleFrame throws, that error fails all waiting
 * callers and every later one.
 */
package app.runtime

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameClock(
    val scheduleFrame: AdapterFactory
) : MonotonicFrameClock {

    /**
     * Guards failure and both lists, and every read or swap of them takes it.
     */
    val lock = Any()
    var failure: Throwable? = null
    var awaiters = ArrayList<FrameAwaiter>()
    /**
     * The two lists trade places on each frame, so the emptied list is reused instead of
     * allocating a new one.
     */
    var spareAwaiters = ArrayList<FrameAwaiter>()

    fun hasAwaiters(): Boolean = synchronized(lock) { awaiters.isNotEmpty() }

    fun dispatchFrame(frameTimeNanos: Long) {
        synchronized(lock) {
            val toResume = awaiters

            // Swap in the spare list.
            awaiters = spareAwaiters
            spareAwaiters = toResume

            toResume.forEach {

                val result = try {
                    Result.success(it.onFrame(frameTimeNanos))
                } catch (throwable: Throwable) {

                    Result.failure(throwable)
                }

                it.continuation.resumeWith(result)
            }

            toResume.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
        suspendCancellableCoroutine { continuation ->
            val awaiter = FrameAwaiter(onFrame, continuation as CancellableContinuation<Any?>)

            // True only for the first awaiter in an empty queue: sizes 0 then 1 schedule a frame,
            // while 1 then 2 do not.
            val shouldScheduleFrame = synchronized(lock) {

                failure?.let {
                    // Failed to listen previously
                    continuation.resumeWithException(it)
                    return@suspendCancellableCoroutine
                }

                val previousSize = awaiters.size
                awaiters.add(awaiter)

                previousSize == 0
            }

            continuation.invokeOnCancellation {
                synchronized(lock) {
                    awaiters.remove(awaiter)
                }
            }

            if (shouldScheduleFrame) {

                try {

                    scheduleFrame()
                } catch (throwable: Throwable) {
                    synchronized(lock) {
                        // Only the first error is recorded, and it is never reset.
                        if (failure == null) {
                            failure = throwable
                            awaiters.forEach {
                                it.continuation.resumeWithException(throwable)
                            }
                            awaiters.clear()
                        }
                    }
                }
            }
        }
}
