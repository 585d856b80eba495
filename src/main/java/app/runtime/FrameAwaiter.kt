/*
 * Pairs a frame callback with the continuation its result resumes.
 */
package app.runtime

import kotlinx.coroutines.CancellableContinuation

class FrameAwaiter(
    val onFrame: (frameTimeNanos: Long) -> Any?,
    val continuation: CancellableContinuation<Any?>
)
