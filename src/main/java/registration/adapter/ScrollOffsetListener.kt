/*
 * On every scroll callback, copies rHolder's horizontal scroll offset into
 * holder.horizontalScrollOffset, ignoring dx and dy.
 */
package registration.adapter

import androidx.recyclerview.widget.RecyclerView

class ScrollOffsetListener(val holder: ItemRecyclerViewHolder, val rHolder: RecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.holder.horizontalScrollOffset = this.rHolder.computeHorizontalScrollOffset()
    }

}
