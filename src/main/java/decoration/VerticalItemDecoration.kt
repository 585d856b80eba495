/*
 * Adds a fixed gap below each item of a RecyclerView.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spaceDp (in dp) of empty space below every row of a vertical list.
 */
class VerticalItemDecoration(context: Context, spaceDp: Int) : RecyclerView.ItemDecoration() {

    /**
     * The size is converted to pixels once, and toInt truncates, so 5 dp at density 2.75 gives 13
     * px.
     */
    private val space = (spaceDp * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
