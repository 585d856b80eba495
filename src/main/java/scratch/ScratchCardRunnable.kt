/*
 * Reveals the card when run with kind 1 or 2; any other kind does nothing. card must be a
 * ScratchCardLayout, or the cast throws ClassCastException.
 */
package scratch

import android.view.View
import com.talrador.baseapp.Utils.ScratchCardView.ui.ScratchCardLayout

/**
 * Posted by the reward sheet for a card that needs no scratching: kind 1 an expired reward, kind 2
 * an already scratched or points reward; both show the card's content.
 */
class ScratchCardRunnable(val card: View, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1, 2 -> (card as ScratchCardLayout).revealScratch()
        }
    }
}
