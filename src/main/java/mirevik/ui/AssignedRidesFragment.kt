/*
 * Shows a paged, pull-to-refresh list of accepted rides and keeps it in step with later changes to
 * single rides. onViewCreated wires the adapter, the empty-state footer, the refresh listener and
 * the scroll listener, then starts the first load. Each load observes the view model's
 * accepted-ride fetch for the current page and appends what arrives to `items`. Every change to
 * `items` is pushed to the adapter as a fresh copy. updateEmptyState ends each load: it clears the
 * loading flags and shows the footer when no rides are left.
 */
package mirevik.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.binding.RefreshListBinding
import app.booking.FunctionObserver
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.talrador.baseapp.R
import logging.ErrorLogger
import app.ui.holders.WishListAdapter
import app.viewactions.WishListRequest
import app.viewactions.MapChooserCallback
import app.assigned.AssignedListItem
import app.assigned.WishListItem

//fragment for showing Accepted Rides list
class AssignedRidesFragment : Fragment(), ViewContract {

	//binding for the layout
	var binding: RefreshListBinding? = null
	/**
	 * Set by the injection in onCreateView, so it must run before onViewCreated reads it.
	 */
	lateinit var viewModelFactory: ViewModelFactory
	lateinit var commonViewModel: ProfessionalViewModel
	var adapter: WishListAdapter? = null
	/**
	 * Next page to ask for; it goes up by one only after a page that brings rides.
	 */
	var page = 0
	var hasNextPage = false
	/**
	 * Set by the scroll listener and cleared in updateEmptyState, so only one extra page is asked
	 * for at a time.
	 */
	var isLoadingMore = false
	var layoutManager: LinearLayoutManager? = null
	private val TAG = AssignedRidesFragment::class.java.simpleName
	/**
	 * Replaced, not cleared, by resetList; loadAcceptedRides compares the reference to spot
	 * results from before a reset.
	 */
	var items = ArrayList<AssignedListItem>()
	private val pageSize = 20

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		dagger.android.support.AndroidSupportInjection.inject(this)
		val view = layoutInflater.inflate(R.layout.ac_assigned_ride_fragment, container, false)
		//id of the child view being looked up, reported when it is missing
		var missingId = 2131361967
		// missingId is set before each lookup, so the exception below names the first view not
		// found.
		val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131361967)
		if (list != null) {
			missingId = 2131361968
			val refresher = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131361968)
			if (refresher != null) {
				missingId = 2131362541
				val footerView = ViewBindings.findChildViewById<View>(view, 2131362541)
				if (footerView != null) {
					val footer = ContainerBinding.bind(footerView)
					missingId = 2131362845
					val headerView = ViewBindings.findChildViewById<View>(view, 2131362845)
					if (headerView != null) {
						val header = FooterRowBinding.bind(headerView)
						val root = view as ConstraintLayout
						binding = RefreshListBinding(root, header, footer, list, refresher, 1)
						return root
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clears paging state and the adapter before the binding goes away.
		resetList()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		try {
			//view model creation
			commonViewModel = ViewModelProvider(this, viewModelFactory).get(
				ProfessionalViewModel::class.java
			)
			//layout manager
			layoutManager = LinearLayoutManager(requireContext())
			//adapter initialization
			adapter = WishListAdapter(MapChooserCallback(this, 5), pageSize)
			with(binding!!) {
				refresher.isRefreshing = false
				with(footer) {
					// The empty-state footer stays hidden until updateEmptyState finds no rides.
					root.visibility = View.GONE
					icon.setImageResource(R.drawable.ic_car_outline)
					subtitle.text = resources.getString(R.string.no_scheduled_rides)
					title.text = resources.getString(R.string.rides)
				}
				//ride list
				with(list) {
					layoutManager = this@AssignedRidesFragment.layoutManager
					adapter = this@AssignedRidesFragment.adapter
					itemAnimator = null
				}
			}
			// Resetting first makes the first load ask for page 0 into a new list.
			resetList()
			loadAcceptedRides()

		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
		//setting call back for pull to refresh
		binding?.refresher?.setOnRefreshListener {
			resetList()
			loadAcceptedRides()
		}
		//setting call back for scroll
		try {
			binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					// Loads only near the end; e.g. with 20 rows, last visible position 17 gives
					// 20, not above 20, while 18 gives 21 and loads.
					if (hasNextPage && dy > 0 && !isLoadingMore
						&& (layoutManager!!.findLastVisibleItemPosition() + 3 > layoutManager!!.itemCount)
					) {
						isLoadingMore = true
						loadAcceptedRides()
					}
				}
			})
		} catch (e: Exception) {
			ErrorLogger.logError(TAG, e)
		}
	}

	//function for resetting the ride list
	fun resetList() {
		// A new instance, so fetches observed before this call fail the `target !== items` check.
		items = ArrayList()
		page = 0
		hasNextPage = false
		adapter?.let {
			// Submitting null first drops the adapter's current list before the empty one is
			// given.
			it.submitList(null)
			it.submitList(items.toList())
		}
	}

	//calling api for getting accepted rides
	fun loadAcceptedRides() {
		try {
			// The page is read now, so the result belongs to this page even if paging moves on
			// before it arrives.
			val liveData = commonViewModel.fetchWishList("ACCEPTED", page, true)
			val target = items
			liveData.observe(
				viewLifecycleOwner,
				FunctionObserver { result ->
					// A fetch started before a refresh adds nothing to the refreshed list.
					if (target !== items) return@FunctionObserver Unit
					val wishListing = result.wishList
					this@AssignedRidesFragment.items.addAll(wishListing)
					// The loading value carries no rides; only a page with rides moves paging on.
					hasNextPage = wishListing.isNotEmpty()
					if (hasNextPage) page++
					adapter?.submitList(items.toList())
					updateEmptyState()
				}
			)
		} catch (e: Exception) {
			// A failed call still clears loading flags and spinners; a non-empty exception message
			// is also shown as a toast.
			updateEmptyState()
			e.message?.let { message ->
				val context = requireContext()
				if (message.isNotEmpty()) {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show()
				}
			}
		}
	}

	//setting selected or liked status of item
	fun updateItemFlag(
		action: String,
		id: String,
		status: Boolean
	) {
		try {
			val index = items
				.indexOfFirst { it is WishListItem && it.id == id }
			// indexOfFirst gives -1 when no ride matches, which this range check skips.
			if (index in 0 until items.size) {
				with((items[index] as WishListItem)) {
					// Action "8" sets the wished flag and "1" the booked flag; any other action
					// changes nothing but still redraws the row.
					when (action) {
						"8" -> isWished = status
						"1" -> isBooked = status
					}
				}
				// The ride is changed in place, so its row is redrawn by index and not through a
				// new list.
				adapter?.notifyItemChanged(index)
			}
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}

	//api for fetching ride status
	fun fetchRideStatus(rideId: String, action: String) {
		try {
			val liveData = commonViewModel
				.updateRideStatus(rideId, action, "", null, null)
			// The result of the status change is handled by WishListRequest, which gets the live
			// data, this fragment, the action and the ride id.
			liveData.observe(
				viewLifecycleOwner, FunctionObserver(WishListRequest(
				liveData,
				this,
				action,
				rideId,
				6
			)))
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}

	//function for removing item from the list
	fun removeItem(rideId: String) {
		try {
			val index = items
				.indexOfFirst { it is WishListItem && it.id == rideId }
			if (index in 0 until items.size) {
				items.removeAt(index)
				adapter?.submitList(items.toList())
				// Removing the last remaining item resets the list, as after loading.
				if (items.isEmpty()) {
					resetList()
				}
			}
			// Runs even when no ride matched, so loading flags and spinners are cleared on every
			// call.
			updateEmptyState()
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}

	//function for setting the empty state of the view
	fun updateEmptyState() {
		try {
			binding?.run {
				footer.root.visibility = if (items.isEmpty()) {
					View.VISIBLE
				} else View.GONE
				header.content.visibility = View.GONE
				refresher.isRefreshing = false
			}
			// With an empty list this stops the swipe spinner; otherwise it hides the header's
			// content.
			setRefreshingState(false)
			isLoadingMore = false
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}

	//function for setting the refreshing state of the view
	fun setRefreshingState(show: Boolean) {
		if (binding != null) {
			with(binding!!) {
				// An empty list shows progress on the swipe spinner; a non-empty list shows it in
				// the header row.
				if (items.isEmpty()) {
					refresher.isRefreshing = show
				} else {
					header.content.visibility =
						if (show) View.VISIBLE else View.GONE
				}
			}
		}
	}
}
