/*
 * Keeps the saved-rides list in step with what the user does to a ride row. The fragment builds
 * four of these, one per `kind`, and hands them to its adapter. Kinds 0 and 2 publish the tapped
 * ride's details to `dataShareModel`. Kind 1 sends a wishlist toggle and watches its result. Any
 * other kind removes the ride, and its date header once empty, from `fragment.items`, then
 * resubmits the list.
 */
package app.callback

import app.scanner.ObserverAdapter
import app.diff.DateTextUIModel
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import logging.ErrorLogger
import org.json.JSONObject

/**
 * `kind` is fixed by the adapter slot the fragment passes this instance into; kinds 0 to 3 are the
 * ones it creates.
 */
class SavedRidesCallback(val fragment: SavedRidesFragment, val kind: Int) : Function1<OpportunitiesUIModel, Unit> {
    override fun invoke(p0: OpportunitiesUIModel) {
        when (kind) {
            0 -> {
                // Does nothing while any row has its negative button loading, or for rows that are
                // not ride items, such as date headers.
                if (!SavedRidesFragment.hasFlaggedRide(fragment) && p0 is OpportunitiesItemUIModel) {
                    // The ride id, its saved flag and the fixed page type "SAVED" are bundled for
                    // `dataShareModel` to pass on.
                    val json = JSONObject()
                    json.put("rideId", p0.id)
                    json.put("isWished", p0.isSavedItem)
                    json.put("pageType", "SAVED")
                    fragment.dataShareModel.setOpportunitiesRideInfo(json)
                }
            }
            1 -> {
                if (!SavedRidesFragment.hasFlaggedRide(fragment) && p0 is OpportunitiesItemUIModel) {
                    val rideId = p0.id
                    try {
                        // The result is observed on the view lifecycle, so it stops when the view
                        // is destroyed; `ActionCallback` kind 3 gets the ride id to act on.
                        val response = fragment.commonViewModel.toggleWishlist(rideId, true)
                        response.observe(fragment.viewLifecycleOwner, ObserverAdapter(ActionCallback(3, fragment, rideId), 4))
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }
                }
            }
            2 -> {
                if (!SavedRidesFragment.hasFlaggedRide(fragment) && p0 is OpportunitiesItemUIModel) {
                    val json = JSONObject()
                    json.put("rideId", p0.id)
                    json.put("isWished", p0.isSavedItem)
                    json.put("pageType", "SAVED")
                    fragment.dataShareModel.setOpportunitiesRideInfo(json)
                }
            }
            else -> {
                if (p0 is OpportunitiesItemUIModel) {
                    try {
                    val list = fragment.items
                    // Rows are matched by id rather than by reference, so a rebuilt model for the
                    // same ride is still found.
                    val idx = list.indexOfFirst { it is OpportunitiesItemUIModel && it.id == p0.id }
                    if (idx >= 0 && idx < list.size) {
                        list.removeAt(idx)
                        // clean header if no more items for that header
                        val ref = p0.headingRefTitle
                        // Example: two rides share heading "A"; removing one keeps header "A", and
                        // removing the second also removes the `DateTextUIModel` whose id is "A".
                        val stillHasRef = list.any { it is OpportunitiesItemUIModel && it.headingRefTitle == ref }
                        if (!stillHasRef) {
                            val dIdx = list.indexOfFirst { it is DateTextUIModel && it.id == ref }
                            if (dIdx >= 0 && dIdx < list.size) {
                                list.removeAt(dIdx)
                            }
                        }
                        // `items` was changed in place, so a copy is submitted to give the adapter
                        // a new list to diff.
                        fragment.adapter?.submitList(list.toList())
                    }
                        // Runs even when nothing was removed, so the loading flag and refresh
                        // spinner are always reset; skipped while a page fetch runs, whose end
                        // resets them and would lose its page if its observers went now.
                        if (!fragment.loading) fragment.updateLoadingState(isLoading = false, fromRefresh = false)
                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }
                }
            }
        }
    }
}
