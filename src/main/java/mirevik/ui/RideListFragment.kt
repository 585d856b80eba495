/*
 * Shows a paged, pull-to-refresh list of scheduled rides. statusType is passed to the fetch each
 * time and goes up by one for each extra page. Each fetch replaces ridesLiveData and is observed
 * through StateResultHandler with a refresh flag. showLoading switches the spinners and, once
 * loading ends, shows the empty view, pushes `rides` to the adapter and stops observing that
 * fetch. updateRideStatus flags a single ride as loading a status change.
 */
package mirevik.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.base.LocaleFragment
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.binding.RefreshListBinding2
import app.booking.FunctionObserver
import app.callback.StateResultHandler
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.browser.DependencyProviderLambda
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ScheduleResModel
import app.chart.Resource
import logging.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import com.talrador.baseapp.View.model.DataShareModel
import schedule.MireVikAdapter

//Fragment class for showing scheduled rides list
class RideListFragment : LocaleFragment(), ViewContract {

	//for binding layout
	var binding: RefreshListBinding2? = null
	lateinit var viewModelFactory: ViewModelFactory
	lateinit var commonViewModel: ProfessionalViewModel
	var dataShareModel: DataShareModel? = null
	lateinit var linearLayoutManager: LinearLayoutManager
	/**
	 * Passed to fetchSchedules as it stands; the first load uses 0, and each scroll-triggered load
	 * raises it before fetching.
	 */
	var statusType = 0
	var isLoading = false
	/**
	 * Read by the scroll listener, which asks for no more pages once it is true.
	 */
	var hasLoaded = false
	val TAG = RideListFragment::class.java.simpleName
	/**
	 * Replaced on every loadRides call; showLoading removes this fragment's observers from the
	 * latest one.
	 */
	var ridesLiveData: MutableLiveData<Resource<ScheduleResModel>> = MutableLiveData()
	var refreshLiveData: MutableLiveData<Boolean> = MutableLiveData()
	val pageSize = 10
	var rides = ArrayList<MireVikListModel>()
	/**
	 * The adapter is made on first use of value and then reused.
	 */
	val adapterLazy: Lazy<MireVikAdapter> = lazy(DependencyProviderLambda(this, 1)) as Lazy<MireVikAdapter>

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		dagger.android.support.AndroidSupportInjection.inject(this)
		val view = layoutInflater.inflate(R.layout.rv_schedule_ride, container, false)
		//id of the child view being looked up, reported when it is missing
		var missingId = 2131362537
		// missingId is set before each lookup, so the exception names the first view not found.
		val headerView = ViewBindings.findChildViewById<View>(view, 2131362537)
		if (headerView != null) {
			val header = ContainerBinding.bind(headerView)
			missingId = 2131362845
			val footerView = ViewBindings.findChildViewById<View>(view, 2131362845)
			if (footerView != null) {
				val footer = FooterRowBinding.bind(footerView)
				missingId = 2131363401
				val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131363401)
				if (list != null) {
					missingId = 2131363610
					val refresher = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131363610)
					if (refresher != null) {
						val root = view as RelativeLayout
						binding = RefreshListBinding2(root, footer, header, list, refresher, 1)
						return root
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		try {
			linearLayoutManager = LinearLayoutManager(requireContext())

			//initializing view model
			commonViewModel = ViewModelProvider(
				this, viewModelFactory
			).get(ProfessionalViewModel::class.java)

			//initializing data share model
			dataShareModel = ViewModelProvider(
				requireActivity()
			).get(DataShareModel::class.java)

			with(binding!!) {
				with(header) {
					// The header binding holds the empty view shown when no rides are loaded.
					icon.setImageResource(R.drawable.ic_car_book)
					subtitle.text = resources.getString(R.string.not_scheduled_rides)
					title.text = resources.getString(R.string.not_scheduled_rides_title)
				}

				with(list) {
					// The first read of adapterLazy.value here creates the adapter.
					setAdapter(adapterLazy.value)
					layoutManager =
						this@RideListFragment.linearLayoutManager
				}

				with(binding!!) {
					with(list) {
						addOnScrollListener(object : RecyclerView.OnScrollListener() {
							override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
								try {
									if (dy > 0) {
										// Two is added to the item count and the difference to
										// the last visible position is compared with three, so
										// loading starts only once the last row itself is visible;
										// e.g. 10 items with position 8 gives 12 - 8 = 4, which
										// does not load, while position 9 gives 3, which does.
										val toalItemCount =
											linearLayoutManager.itemCount.plus(2)
										val lastVisibleItemPosition =
											linearLayoutManager.findLastVisibleItemPosition()
										if (toalItemCount.minus(
												lastVisibleItemPosition
											) <= 3 && !isLoading && !hasLoaded
										) {
											// isLoading blocks repeat loads from further scroll
											// events until showLoading(false, ...) resets it. The
											// next page is asked for until one comes back empty.
											isLoading = true
											statusType++
											loadRides(false)
										}
									}
								} catch (e: Exception) {
									ErrorLogger.logError(
										TAG,
										e
									)
								}
							}

						})
					}
				}
			}
			// Starts from an empty list; submitting null first drops the adapter's current list.
			rides = ArrayList()
			adapterLazy.value.apply {
				submitList(null)
				submitList(rides.toList())
			}
			// The first load uses statusType as it is then, which is 0 unless changed before.
			loadRides(false)
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
		binding!!.refresher.setOnRefreshListener {
			// A pull-to-refresh fetches with the current statusType and marks the result as a
			// refresh.
			loadRides(true)
		}
	}

	//updating ride status
	fun updateRideStatus(rideId: String, status: Boolean) {
		val index = rides
			.indexOfFirst { it.rideId == rideId }
		// indexOfFirst gives -1 for an unknown ride, which skips the copy, but the list is still
		// pushed.
		if (index in 0 until rides.size)
			// The ride is replaced by a changed copy, so the adapter gets a new object for that
			// row.
			rides[index] = rides[index].copy(isLoadingStatus = status)
		adapterLazy.value.submitList(rides.toList())
		if (!status) {
			// Once the status no longer loads, this fragment stops observing refreshLiveData.
			refreshLiveData.removeObservers(viewLifecycleOwner)
		}
	}

	//calling api for schedule rides list
	fun loadRides(refresh: Boolean) {
		try {
			// Replaces the previous live data, so only the newest fetch is removed in showLoading.
			this@RideListFragment.ridesLiveData = commonViewModel
				.fetchSchedules(statusType)
			ridesLiveData
				.observe(
					viewLifecycleOwner,
					FunctionObserver(
						StateResultHandler(
							this,
							refresh, 5
						), 5
					)
				)

		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}

	//function for displaying the relevant loading state
	fun showLoading(loading: Boolean, refreshing: Boolean) {
		try {
			this@RideListFragment.isLoading = loading
			with(binding!!) {
				val content = footer.content
				val refresher = this.refresher
				// A refresh shows progress in the footer's content and keeps the swipe spinner
				// off; any other load uses the swipe spinner.
				if (refreshing) {
					refresher.isRefreshing = false
					content.visibility = if (loading) View.VISIBLE else View.GONE
				} else {
					refresher.isRefreshing = loading
					content.visibility = View.GONE
				}
				if (!loading) {
					// show the empty view when there are no rides
					header.root.visibility =
						if (rides.isNotEmpty()) View.GONE else View.VISIBLE
					adapterLazy.value.submitList(rides.toList())
					// Stops handling further values from this fetch once loading is over.
					ridesLiveData.removeObservers(viewLifecycleOwner)
				}
			}
		} catch (e: Exception) {
			ErrorLogger.logError(
				TAG,
				e
			)
		}
	}


}
