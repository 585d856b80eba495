/*
 * Starts two coroutines in the given scope for one bring-into-view call. One registers the request
 * with the node's responder, and the other asks the node's local or fallback responder to reveal
 * it.
 */
package app.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BringIntoViewLaunch(
    val value: BringIntoViewResponderNode,
    val coordinates: LayoutCoordinates,
    val block: () -> Rect?,
    val parentBounds: () -> Rect?
) {
    fun launch(scope: CoroutineScope): Job {
        scope.launch {
            BringIntoViewRequestSuspend(
                node = value,
                coordinates = coordinates,
                boundsProvider = block
            ).run()
        }
        // Only this second job is returned, so cancelling it leaves the first coroutine running
        // until the scope itself is cancelled.
        return scope.launch {
            BringIntoViewNodeSuspend(
                node = value,
                bounds = parentBounds
            ).run()
        }
    }
}
