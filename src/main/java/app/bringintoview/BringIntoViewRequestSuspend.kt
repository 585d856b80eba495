/*
 * Registers one bring-into-view request in the responder's sorted request list and suspends until
 * that request's continuation is resumed or cancelled. The ChildRectProvider is stored in the
 * request, so the rect can be recomputed while the request waits.
 */
package app.bringintoview

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import scroll.BringIntoViewRequest
import kotlin.coroutines.resume

class BringIntoViewRequestSuspend(
    val node: BringIntoViewResponderNode,
    val coordinates: LayoutCoordinates,
    val boundsProvider: () -> Rect?
) {
    suspend fun run() {
        val responder = node.responder
        val resume = ChildRectProvider(node, coordinates, boundsProvider)
        val requestedRect = resume()

        // Nothing to do when there is no rect or it needs no scrolling
        if (requestedRect == null || responder.relocationOffset(requestedRect, responder.viewportSize) == Offset.Zero) {
            return
        }

        suspendCancellableCoroutine<Unit> { continuation ->
            val callback = BringIntoViewRequest(resume, continuation)
            val sortedRequests = responder.sortedBringIntoViewRequests2
            // The rect is computed again inside the suspension block; if it has become null, the
            // coroutine resumes at once instead of being registered.
            val parentRect = resume()
            if (parentRect == null) {
                continuation.resume(Unit)
            } else {
                // Cancellation removes the request from the list, so a cancelled caller does not
                // stay queued.
                continuation.invokeOnCancellation { sortedRequests.requests.remove(callback) }

                val requests = sortedRequests.requests
                var added = false
                // The walk starts from the end of the list. Example: a new rect (0,0,100,100)
                // against an existing (0,0,200,200) intersects to (0,0,100,100), which equals the
                // new rect, so the new request is inserted just after that one. Against an
                // existing (20,20,50,50), the intersection equals the existing rect, so the walk
                // moves on toward index 0.
                var index = requests.size - 1

                while (index >= 0) {
                    val request = requests[index]
                    val requestRect = request.boundsProvider()
                    if (requestRect != null) {
                        val intersection = parentRect.intersect(requestRect)

                        if (intersection == parentRect) {
                            requests.add(index + 1, callback)
                            added = true
                            break
                        }
                        if (intersection != requestRect) {
                            val cancellationCause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                            val lastIndex = requests.size - 1
                            for (j in lastIndex..index) {
                                requests[index].continuation.cancel(cancellationCause)
                            }
                        }
                    }
                    index--
                }

                // No existing request contains the new rect, so it goes to the front of the list.
                if (!added) {
                    requests.add(0, callback)
                }

                val isValidOrigin = responder.isValidOrigin
                if (!isValidOrigin) {
                    responder.invalidate()
                }
            }
        }
    }
}
