package app.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer of the banner carousel: the current page is full size and its neighbours,
 * drawn beside it, shrink with their distance from the centre. [kind] 1 scales the height only,
 * any other value scales both sides.
 */
class CardPageTransformer(val kind: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.15f * abs(position).coerceAtMost(1f)
        page.scaleY = scale
        if (kind != 1) page.scaleX = scale
    }
}
