/*
 * Holds the registered requester nodes, starting at capacity 16. bringIntoView asks each attached
 * node's responder in turn to reveal either the given rect or the node's full bounds.
 */
package app.bringintoview

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize

class BringIntoViewRequests {
    val requests = MutableVector<BringIntoViewRequesterNode>(16)

    suspend fun bringIntoView(
        localRect: Rect?
    ) {
        requests.forEach { node ->
            val responder = node.localResponder ?: node.requester
            val coordinates = node.coordinates?.let { coords ->
                if (coords.isAttached) coords else null
            }
            // forEach is inline, so each bringChildIntoView call finishes suspending before the
            // next node is handled.
            if (coordinates != null) {
                // Without an explicit rect the node's own bounds are used
                responder.bringChildIntoView(coordinates) {
                    // The fallback reads node.coordinates when the lambda runs; for example, a
                    // 300x120 node gives Rect(0, 0, 300, 120).
                    localRect ?: node.coordinates?.let { Rect(Offset.Zero, it.size.toSize()) }
                }
            }
        }
    }
}
