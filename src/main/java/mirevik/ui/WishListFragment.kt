/*
 * Shows the user's saved rides as a paged list, loaded from ProfessionalViewModel.fetchRides with
 * the "SAVED" filter. onViewCreated wires the view models, builds the adapter and loads page 0.
 * Swipe-to-refresh and emissions of the shared DataShareModel refresh status restart from page 0
 * through handleRefreshNew, and scrolling to the last row loads the next page. wishItems is the
 * shared state: responses are appended to it and a copy goes to the adapter, while resetAdapter
 * swaps in a new list so responses still pending for the old one are dropped. Row actions either
 * set a ride flag through the companion functions or remove the ride.
 */
package mirevik.ui

import app.ui.holders.WishListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R
import app.assigned.AssignedListItem
import app.assigned.WishListItem
import com.talrador.baseapp.View.model.DataShareModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.binding.RefreshListBinding
import javax.inject.Inject
import logging.ErrorLogger
import app.common.viewmodel.ProfessionalViewModel
import app.chart.ResourceStatus

class WishListFragment : Fragment(), ViewContract {
    /**
     * Null before onCreateView and after onDestroyView, so most methods reach the views through
     * binding?.let.
     */
    var binding: RefreshListBinding? = null

    @Inject lateinit var viewModelFactory: ViewModelFactory

    lateinit var commonViewModel: ProfessionalViewModel

    var adapter: WishListAdapter? = null
    /**
     * Zero-based page index read by loadWishList; the scroll listener increments it before each
     * next-page request and handleRefreshNew sets it back to 0.
     */
    var page = 0
    /**
     * True when the last loaded page had any items; an empty page stops further scroll-triggered
     * loads.
     */
    var hasMoreData = false
    /**
     * Keeps the scroll listener from sending another request while one is pending;
     * updateEmptyState clears it once a response or error is handled.
     */
    var isLoading = false
    var layoutManager: LinearLayoutManager? = null
    lateinit var dataShareModel: DataShareModel

    private val tag = WishListFragment::class.java.simpleName
    /**
     * Its identity works as a load generation: loadWishList remembers the list it started with and
     * ignores a response once resetAdapter has swapped in a new one.
     */
    var wishItems = ArrayList<AssignedListItem>()
    val pageSize = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to happen before onViewCreated, which reads viewModelFactory.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = RefreshListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            // Scoped to the activity, so the refresh status observed below is shared with anything
            // else using that activity's DataShareModel.
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            initView()
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
        binding?.refresher?.setOnRefreshListener { handleRefreshNew() }
        try {
            binding?.list?.addOnScrollListener(createScrollListener())
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
        dataShareModel.wish_ride_list_refresh_status.observe(viewLifecycleOwner) { handleRefreshNew() }
    }

    private fun initView() {
        layoutManager = LinearLayoutManager(requireContext())
        // The second action ("REMOVE") takes the ride off the wish list at the backend, then its row off the list.
        adapter = WishListAdapter({ rideId: String, flagType: String ->
            if (flagType != "REMOVE") observeWishItem(this, rideId, flagType)
            else commonViewModel.toggleWishlist(rideId, true).observe(viewLifecycleOwner) { if (it.status == ResourceStatus.SUCCESS) removeWishItem(rideId) }
        }, pageSize)
        val rootBinding = binding!!
        val swipeRefreshLayout = rootBinding.refresher
        swipeRefreshLayout.isRefreshing = false
        val emptyBinding = rootBinding.footer
        emptyBinding.root.visibility = View.GONE
        emptyBinding.icon.setImageResource(R.drawable.ph_car)
        emptyBinding.subtitle.text = resources.getString(R.string.str_find_driver_available)
        emptyBinding.title.text = resources.getString(R.string.str_no_open_rides)
        val recyclerView = rootBinding.list
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        // The reset runs before the first load, so the load captures the current wishItems as its
        // target.
        resetAdapter()
        loadWishList()
    }

    fun resetAdapter() {
        wishItems = ArrayList()
        adapter?.let {
            // Clearing with null and then submitting an empty copy leaves the adapter with no
            // rows, and the adapter never holds wishItems itself, which is mutated in place.
            it.submitList(null)
            it.submitList(wishItems.toList())
        }
    }

    fun loadWishList() {
        try {
            val liveData = commonViewModel.fetchRides("SAVED", page, false)
            val target = wishItems
            // The observer detaches on its first emission, so each call handles exactly one
            // response.
            liveData.observe(viewLifecycleOwner) {
                liveData.removeObservers(viewLifecycleOwner)
                // Example: a refresh during a page-2 request replaces wishItems, so the late
                // page-2 result no longer matches target and is discarded instead of being
                // appended after the new page 0.
                if (target !== wishItems) return@observe
                hasMoreData = it.wishList.isNotEmpty()
                wishItems.addAll(it.wishList)
                // A fresh copy each time, so later addAll or removeAt calls on wishItems do not
                // change the list the adapter already has.
                adapter?.submitList(wishItems.toList())
                updateEmptyState()
            }
        } catch (e: Exception) {
            // An exception while starting the request shows its non-empty message as a long toast,
            // then updateEmptyState stops the spinners and clears isLoading.
            e.message?.let { message ->
                val context = requireContext()
                if (message.isNotEmpty()) {
                    val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            updateEmptyState()
        }
    }

    fun handleRefreshNew() {
        try {
            // The reset comes first so the new request captures the fresh list, and any earlier
            // request still pending is ignored when it answers.
            resetAdapter()
            isLoading = false
            page = 0
            loadWishList()
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    // Requests the next page once the last item becomes visible.
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = layoutManager ?: return
                // Example: with 20 rows loaded, reaching position 19 sets isLoading and requests
                // page 1; later scroll events are ignored until updateEmptyState clears the flag.
                if (!isLoading && hasMoreData && manager.findLastVisibleItemPosition() >= wishItems.size - 1) {
                    isLoading = true
                    page++
                    showLoading(true)
                    loadWishList()
                }
            }
        }
    }

    fun removeWishItem(rideId: String) {
        try {
            // Only WishListItem entries are matched by id; a missing id leaves the list unchanged
            // but still refreshes the empty state.
            val index = wishItems.indexOfFirst { it is WishListItem && it.id == rideId }
            if (index >= 0 && index < wishItems.size) {
                wishItems.removeAt(index)
                adapter?.submitList(wishItems.toList())
                // Removing the last remaining entry resets the list through resetAdapter.
                if (wishItems.isEmpty()) {
                    resetAdapter()
                }
            }
            updateEmptyState()
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Called after each load, failed load or removal: the footer shows only for an empty list,
     * both loading indicators are hidden and paging is unblocked.
     */
    fun updateEmptyState() {
        try {
            binding?.let {
                val emptyBinding = it.footer
                emptyBinding.root.visibility = if (wishItems.isEmpty()) View.VISIBLE else View.GONE
                it.header.content.visibility = View.GONE
                it.refresher.isRefreshing = false
            }
            showLoading(false)
            isLoading = false
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * With no rows the swipe-refresh spinner is the indicator; with rows, the header content is
     * shown or hidden instead.
     */
    fun showLoading(isLoading: Boolean) {
        binding?.let {
            if (wishItems.isEmpty()) {
                it.refresher.isRefreshing = isLoading
            } else {
                it.header.content.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataShareModel.wish_ride_list_refresh_status.removeObservers(this)
        // Replacing wishItems also makes any page request started for this view fail the target
        // check in loadWishList.
        resetAdapter()
        binding = null
    }

    companion object {
        @JvmStatic
        fun updateWishItemFlag(wishFragment: WishListFragment, flagType: String, rideId: String?, isEnabled: Boolean) {
            try {
                var itemIndex = -1
                // Finds the first WishListItem with the given id; if none matches, the function
                // returns without touching the adapter.
                for (i in wishFragment.wishItems.indices) {
                    val item = wishFragment.wishItems[i]
                    if (item is WishListItem && item.id == rideId) {
                        itemIndex = i
                        break
                    }
                }
                if (itemIndex < 0 || itemIndex >= wishFragment.wishItems.size) {
                    return
                }
                // Flag "8" sets isWished and "1" sets isBooked on the item in place; any other
                // flag type changes nothing, but the row is still rebound.
                when (flagType) {
                    "8" -> {
                        val item = wishFragment.wishItems[itemIndex] as WishListItem
                        item.isWished = isEnabled
                    }
                    "1" -> {
                        val item = wishFragment.wishItems[itemIndex] as WishListItem
                        item.isBooked = isEnabled
                    }
                }
                // The item is mutated in place and the adapter's shallow copy holds the same
                // objects, so notifyItemChanged is what makes the row show the new value.
                wishFragment.adapter?.notifyItemChanged(itemIndex)
            } catch (e: Exception) {
                ErrorLogger.logError(wishFragment.tag, e)
            }
        }

        @JvmStatic
        fun observeWishItem(wishFragment: WishListFragment, rideId: String, flagType: String) {
            try {
                // Sends the flag type with an empty string and nulls for the remaining arguments;
                // reading viewLifecycleOwner when no view exists throws, which lands in the catch
                // and is only logged.
                val liveData = wishFragment.commonViewModel.updateRide(rideId, flagType, "", null, null)
                val owner = wishFragment.viewLifecycleOwner
                liveData.observe(owner) {
                    liveData.removeObservers(owner)
                    // The flag is set to true only when the request succeeds (a failure gives null).
                    if (it != null) updateWishItemFlag(wishFragment, flagType, rideId, true)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(wishFragment.tag, e)
            }
        }
    }
}
