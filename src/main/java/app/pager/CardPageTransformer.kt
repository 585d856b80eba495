/*
 * Scales each page's height from its offset: position 0 gives 1.0, ±0.5 gives 0.925, and ±1 or
 * farther stays at 0.85; width is left as it is.
 */
package app.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer of the banner carousel: the current page is full size and its neighbours,
 * drawn beside it, get shorter with their distance from the centre.
 */
class CardPageTransformer(val kind: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.15f * abs(position).coerceAtMost(1f)
        page.scaleY = scale
    }
}
