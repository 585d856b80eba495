/*
 * Forwards each selected page of a ViewPager2 to the target's highlightIndicator, so the indicator
 * dots follow the current page; target is always cast to RewardsHomeFragment.
 */
package app.ui.pager

import androidx.viewpager2.widget.ViewPager2
import rewards.RewardsHomeFragment

/**
 * Page callback of a walkthrough pager; kind 1 is the rewards walkthrough, whose dot row follows
 * the selected page.
 */
class PageChangeListener(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        (target as RewardsHomeFragment).highlightIndicator(position)
    }
}
