/*
 * Moves a ListState to the index targetScale, either with an animation or at once.
 */
package app.ui.button

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.platform.c0_2
import listing.ListState
import scrolling.ScrollToIndexBlock

suspend fun scaleAnimationCoroutine(
    animated: Boolean,
    scaler: ListState,
    targetScale: Int
) {
    if (animated) {
        scaler.animateScrollToIndex(targetScale)
    } else {
        // The immediate path runs a ScrollToIndexBlock through scroll with MutatePriority.Default,
        // so the jump is ordered against other scrolls of the list like a normal scroll call.
        val scrollDelegate: c0_2 = scaler.scrollDelegate
        val block = ScrollToIndexBlock(targetScale, scrollDelegate, null)
        (scrollDelegate.b as ListState).scroll(MutatePriority.Default, block)
    }
}
