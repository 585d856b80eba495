/*
 * A single RecyclerView scroll listener serves many screens, with the integer kind choosing which
 * class target is cast to and which branch runs. In onScrolled, most kinds do endless paging: on a
 * downward scroll they read the screen's layout manager, and when the last loaded row is on screen
 * and the screen's guard flags allow it, they advance the screen's page, offset or statusType
 * field and call its loader. Kind 3 instead fetches details for whichever ride is first visible.
 * In onScrollStateChanged, kinds 5 to 8 give the screen's adapter a fresh copy of its item list
 * once scrolling settles. Each target must be the class its kind casts to, or the cast throws
 * ClassCastException.
 */
package app.callback

import app.binding.ContainerBinding
import app.ride.request.RideRequestUIModel
import app.officer.OfficerOrdersFragment
import app.ride2.RideHistoryFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity
import app.registration.callbacks.RegistrationFormFragment
import app.ride.request.RideRequestFragment
import mirevik.ui.AssignedRidesFragment
import mirevik.ui.RideListFragment
import mirevik.ui.WishListFragment
import rewards.RedeemFragment

/**
 * Both target and kind are fixed at construction. Because target is stored as Any, the pairing of
 * kind and class is checked only at the cast inside a branch. A kind with no branch makes both
 * callbacks do nothing.
 */
class ScrollHandler(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    /**
     * RecyclerView calls this after each scroll step, and also with dx and dy of zero after a
     * layout pass. The branches guarded by dy > 0 ignore those zero calls, but kind 3 does not.
     */
    override fun onScrolled(scroller: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                if (dy > 0) { // Scrolling down only
                    val fragment = target as AcceptedRidesFragment
                    val layoutManager = fragment.layoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // Paging goes ahead only while loading and flag are both false. This branch
                    // reads them but never changes either one.
                    if (!fragment.loading && !fragment.flag) {
                        // Worked example: first visible position 15 with 5 attached children and
                        // 20 items gives 20 >= 20, so the next page is requested. With an empty
                        // list, findFirstVisibleItemPosition gives -1 and childCount gives 0, so
                        // -1 >= 0 fails and nothing is requested.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Page grows by pageSize rather than by one, so it works as an item
                            // offset. With pageSize 10 it goes 0, 10, 20.
                            fragment.page += fragment.pageSize
                            fragment.fetchAccepted(true)
                        }
                    }
                }
            }

            1 -> {
                if (dy > 0) {
                    // This branch is the same end-of-list test as kind 0, run against
                    // PreorderRidesFragment's fields and its fetchPreorders loader.
                    val fragment = target as PreorderRidesFragment
                    val layoutManager = fragment.layoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (!fragment.loading && !fragment.flag) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            fragment.page = fragment.page + fragment.pageSize
                            fragment.fetchPreorders(true)
                        }
                    }
                }
            }

            2 -> {
                if (dy > 0) {
                    val fragment = target as SavedRidesFragment
                    val layoutManager = fragment.layoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    // Here the second guard is refreshPending instead of flag. This branch does
                    // not change either flag.
                    if (!fragment.loading && !fragment.refreshPending) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            fragment.page = fragment.page + fragment.pageSize
                            fragment.fetchSavedRides(true)
                        }
                    }
                }
            }

            3 -> {
                // Kind 3 has no dy check, so it runs when scrolling in either direction and on
                // zero-delta layout calls. It calls fetchRideDetails again each time.
                val fragment = target as RideRequestFragment
                val firstVisible = fragment.getFirstVisiblePosition()
                // getFirstVisiblePosition may return null. The range check keeps rideList.get from
                // throwing on a negative index, or on an index past the end after the list
                // shrinks.
                if (firstVisible != null && firstVisible >= 0 && firstVisible < fragment.rideList.size) {
                    val ride = fragment.rideList.get(firstVisible)
                    // This cast throws if the element at that position is not a
                    // RideRequestUIModel.
                    val rideId = (ride as RideRequestUIModel).rideId
                    fragment.fetchRideDetails(rideId)
                }
            }

            4 -> {
                if (dy > 0) {
                    val activity = target as InviteEarnHistoryActivity
                    // The branch returns early whenever either isLoading or hasMore is true. The
                    // position check runs only when both are false.
                    if (activity.isLoading || activity.hasMore) {
                        return
                    } else {
                        val visibleItemCount =
                            activity.linearLayoutManager.childCount
                        val totalItemCount =
                            activity.linearLayoutManager.itemCount
                        val firstVisibleItemPosition =
                            activity.linearLayoutManager.findFirstVisibleItemPosition()

                        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                            // Setting isLoading before calling fetchHistory makes later scroll
                            // events return at the guard above until isLoading is set false again.
                            // The content view of actionView, cast to ContainerBinding, is then
                            // made visible.
                            activity.isLoading = true
                            (activity.binding.actionView as ContainerBinding).content.setVisibility(
                                android.view.View.VISIBLE
                            )
                            // pageOffset moves forward by pageSize before fetchHistory runs.
                            activity.pageOffset += activity.pageSize
                            activity.fetchHistory()
                        }
                    }
                }
            }

            9 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as RedeemFragment
                    val totalItemCount =
                        fragment.gridLayoutManager.itemCount
                    val visibleChildCount =
                        fragment.gridLayoutManager.childCount
                    val firstVisiblePosition =
                        fragment.gridLayoutManager
                            .findFirstVisibleItemPosition()

                    // Paging here needs isFirstLoad true and isLastPage false, and it clears
                    // isFirstLoad before loading. A further request therefore waits until
                    // isFirstLoad is set true again.
                    if (fragment.isFirstLoad && !fragment.isLastPage && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        fragment.isFirstLoad = false
                        // The step is a fixed 24 rather than a page-size field.
                        fragment.page += 24
                        fragment.loadRewards(true)
                    }
                }
            }

            10 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as AssignedRidesFragment
                    // The elvis return leaves onScrolled when layoutManager is null, so the later
                    // non-null assertions read a value that was just present.
                    val layoutManager = fragment.layoutManager ?: return
                    val totalItemCount = layoutManager.itemCount
                    val visibleChildCount =
                        fragment.layoutManager!!.childCount
                    val firstVisiblePosition =
                        fragment.layoutManager!!
                            .findFirstVisibleItemPosition()

                    // isLoadingMore is set true before loadAcceptedRides, which blocks repeat
                    // requests until something clears it. The page step is a fixed 10.
                    if (!fragment.isLoadingMore && !fragment.hasNextPage && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        fragment.isLoadingMore = true
                        fragment.page += 10
                        fragment.loadAcceptedRides()
                    }
                }
            }

            11 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as RideListFragment
                    val visibleChildCount = fragment.linearLayoutManager.childCount
                    val totalItemCount = fragment.linearLayoutManager.itemCount
                    val firstVisiblePosition =
                        fragment.linearLayoutManager.findFirstVisibleItemPosition()

                    // Here statusType is the field advanced by pageSize before loadRides(true).
                    // This branch changes neither isLoading nor hasLoaded.
                    if (!fragment.isLoading && !fragment.hasLoaded && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        fragment.statusType += fragment.pageSize
                        fragment.loadRides(true)
                    }
                }
            }

            12 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as WishListFragment
                    // Like kind 10, it returns early if layoutManager is null, then reads it again
                    // through non-null assertions.
                    val layoutManager = fragment.layoutManager ?: return
                    val totalItemCount = layoutManager.itemCount
                    val visibleChildCount = fragment.layoutManager!!.childCount
                    val firstVisiblePosition =
                        fragment.layoutManager!!.findFirstVisibleItemPosition()

                    if (!fragment.isLoading && !fragment.hasMoreData && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        // isLoading is set true before loadWishList, with page stepping by a fixed
                        // 10.
                        fragment.isLoading = true
                        fragment.page += 10
                        fragment.loadWishList()
                    }
                }
            }

            13 -> {
                if (dy <= 0) {
                    return
                } else {
                    val activity = target as WalletTransactionPageActivity
                    val totalItemCount =
                        activity.linearLayoutManager.itemCount
                    val visibleChildCount =
                        activity.linearLayoutManager.childCount
                    val firstVisiblePosition =
                        activity.linearLayoutManager.findFirstVisibleItemPosition()

                    // Both isLoading and hasMore must be false, and the end-of-list test must
                    // hold.
                    if (!activity.isLoading && !activity.hasMore && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        activity.isLoading = true
                        // This screen's footer spinner is the progress row setLoading shows.
                        activity.setLoading(true)
                        // offset moves forward by pageSize after the footer is shown and before
                        // loadTransactions runs.
                        activity.offset += activity.pageSize
                        activity.loadTransactions()
                    }
                }
            }

            14 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as OfficerOrdersFragment
                    val totalItemCount =
                        fragment.linearLayoutManager.itemCount
                    val visibleChildCount =
                        fragment.linearLayoutManager.childCount
                    val firstVisiblePosition =
                        fragment.linearLayoutManager.findFirstVisibleItemPosition()

                    // Paging needs at least one entry in orders, no load in progress, and the last
                    // loaded row on screen.
                    if (fragment.orders.isNotEmpty() && !fragment.isLoading && firstVisiblePosition + visibleChildCount >= totalItemCount) {
                        // The isLoading flag is raised first. Then the content of iconView, cast
                        // to ContainerBinding, is shown, and page advances by pageSize before
                        // loadPage.
                        fragment.isLoading = true
                        (fragment.binding.iconView as ContainerBinding).content.setVisibility(
                            android.view.View.VISIBLE
                        )
                        fragment.page += fragment.pageSize
                        fragment.loadPage()
                    }
                }
            }


            16 -> {
                if (dy <= 0) {
                    return
                } else {
                    val fragment = target as RideHistoryFragment
                    val totalItemCount = fragment.linearLayoutManager.itemCount
                    val visibleChildCount = fragment.linearLayoutManager.childCount
                    val firstVisibleItemPosition =
                        fragment.linearLayoutManager.findFirstVisibleItemPosition()

                    if (!fragment.isLoading && !fragment.hasMore && visibleChildCount + firstVisibleItemPosition >= totalItemCount) {
                        fragment.isLoading = true
                        // refreshBinding is force-unwrapped, so this throws NullPointerException
                        // if it is null when the end of the list is reached.
                        fragment.refreshBinding!!.footer.content.setVisibility(
                            android.view.View.VISIBLE
                        )
                        // page moves forward by pageSize only after isLoading and the footer are
                        // set, and then loadItems runs.
                        fragment.page += fragment.pageSize
                        fragment.loadItems()
                    }
                }
            }
        }
    }

    /**
     * A state of 0 is RecyclerView.SCROLL_STATE_IDLE, so kinds 5 to 8 act only when scrolling
     * comes to rest. No kind in onScrolled uses this callback.
     */
    override fun onScrollStateChanged(scroller: RecyclerView, state: Int) {
        // Each matched branch returns right after its work, so at most one branch runs per call.
        if (kind == 5 && state == 0) {
            val activity = target as ProfileEditNewActivity
            val adapter = activity.registrationAdapter
            if (adapter != null) {
                // toList copies the current fields into a new list, so the adapter gets a snapshot
                // rather than the live collection the activity keeps changing.
                adapter.submitList(
                    activity.formFields.toList()
                )
            }
            return
        }
        if (kind == 6 && state == 0) {
            val activity = target as VehicleDetailsPageActivity
            val adapter = activity.adapter
            // A null adapter is skipped silently, and the branch still returns.
            if (adapter != null) {
                adapter.submitList(
                    activity.uiItems.toList()
                )
            }
            return
        }
        if (kind == 7 && state == 0) {
            val fragment = target as RegistrationFormFragment
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.submitList(
                    fragment.formItems.toList()
                )
            }
            return
        }
        // This is the last branch, so it needs no return. A null adapter is skipped here just as
        // in the others.
        if (kind == 8 && state == 0) {
            val fragment = target as SelectServiceAreaFragment
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.submitList(
                    fragment.uiModels.toList()
                )
            }
        }
    }
}
