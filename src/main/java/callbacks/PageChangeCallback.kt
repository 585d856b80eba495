/*
 * Runs on each page selection: it stores the index on the activity and, when both binding and
 * actionView exist, sets the bar's progress.
 */
package callbacks

import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.talrador.baseapp.View.activity.Walkthrough.WalkthroughPageActivity
import com.talrador.baseapp.View.model.WalkThroughModel

/**
 * Follows the walkthrough pager: keeps the activity's current page and fills the progress bar
 * (out of 100) by how many of the pages have been reached.
 */
class PageChangeCallback(
    val pages: List<WalkThroughModel>,
    val activity: WalkthroughPageActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.currentPage = position
        // For example, 4 pages at position 1 give 2*100/4 = 50; the empty check avoids dividing by
        // zero.
        if (pages.isNotEmpty()) {
            (activity.binding?.actionView as ProgressBar?)?.progress = (position + 1) * 100 / pages.size
        }
    }
}
