package app.ride2

import androidx.recyclerview.widget.RecyclerView

/**
 * Mode 0 pages the horizontal header list on rightward scrolls; any other value pages the main
 * list on downward scrolls.
 */
class TripListScrollListener(
    val owner: EarningsFragment,
    val mode: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                if (dx > 0) { // Only react to scrolling to the right
                    val fragment = owner
                    val totalItemCount = fragment.headerLayoutManager.childCount
                    val totalItemFetched = fragment.headerLayoutManager.itemCount
                    val firstItemVisible = fragment.headerLayoutManager.findFirstVisibleItemPosition()

                    // The header list loads more only outside CASHANDWALLET mode, the opposite of
                    // the main list, so just one of the two lists pages at a time.
                    if (
                        fragment.canLoadMore &&
                        !fragment.refreshPending &&
                        fragment.paymentMode != "CASHANDWALLET" &&
                        totalItemCount + firstItemVisible >= totalItemFetched
                    ) {
                        fragment.canLoadMore = false // Prevent duplicate requests while loading
                        // userId serves as the paging offset and moves on by a page size of 20.
                        fragment.userId += 20 // Advance the offset for the next page
                        fragment.fetchEarnings(true)
                    }
                }
            }
            else -> {
                if (dy > 0) { // Only react to scrolling downwards
                    val fragment = owner
                    val totalItemCount = fragment.mainLayoutManager.childCount
                    val totalItemFetched = fragment.mainLayoutManager.itemCount
                    val firstItemVisible = fragment.mainLayoutManager.findFirstVisibleItemPosition()

                    if (
                        fragment.canLoadMore &&
                        !fragment.refreshPending &&
                        fragment.paymentMode == "CASHANDWALLET" && // Load more only in CASHANDWALLET mode
                        totalItemCount + firstItemVisible >= totalItemFetched
                    ) {
                        fragment.canLoadMore = false // Prevent duplicate requests while loading
                        fragment.userId += 20 // Advance the offset for the next page
                        fragment.fetchWallet(true)
                    }
                }
            }
        }
    }

}
