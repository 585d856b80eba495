/*
 * Bridges a Compose bring-into-view request to the Android view system by asking the host view to
 * show the child's bounds on screen.
 */
package app.bringintoview

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class ViewBringIntoView(val view: View) : BringIntoViewResponder {

    override suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        bounds: () -> Rect?
    ) {
        val offset = childCoordinates.positionInRoot()
        // Bounds are local to the child, and translating by its root position moves them into root
        // space. Example: a child at (10, 40) with bounds (0, 0, 100.7, 50.2) becomes (10, 40,
        // 110.7, 90.2), and toInt truncation then gives Rect(10, 40, 110, 90). Null bounds mean no
        // request is made.
        val boundOffset = bounds()?.translate(offset)
        if (boundOffset != null) {
            val rootRect = boundOffset
            val x = rootRect.left.toInt()
            val y = rootRect.top.toInt()
            val width = rootRect.right.toInt()
            val height = rootRect.bottom.toInt()
            // The values in width and height are the right and bottom edges, which is what this
            // Rect constructor expects.
            val rectangle = android.graphics.Rect(x, y, width, height)
            // Passing false for immediate lets the view scroll with animation.
            view.requestRectangleOnScreen(rectangle, false)
        }
    }
}
