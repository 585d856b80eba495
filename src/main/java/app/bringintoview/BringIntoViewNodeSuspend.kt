/*
 * Asks the node's local responder, or the requester when there is none, to bring the given bounds
 * into view. It does nothing if the node has no coordinates or they are detached.
 */
package app.bringintoview

import androidx.compose.ui.geometry.Rect

class BringIntoViewNodeSuspend(
    val node: BringIntoViewResponderNode,
    val bounds: () -> Rect?
) {
    suspend fun run() {
        val responder = node.localResponder ?: node.requester
        val coordinates = node.coordinates?.let { coords ->
            if (coords.isAttached) coords else null
        }
        coordinates?.let { coords ->
            responder.bringChildIntoView(
                childCoordinates = coords,
                bounds = bounds
            )
        }
    }
}
