/*
 * Shows the user's saved rides in a pull-to-refresh list, fetched page by page from the wishlist.
 * `onCreateView` injects dependencies and inflates the layout. `onViewCreated` gets the shared and
 * local view models and wires the adapter's four row callbacks. Each resume then reloads page 0
 * and re-subscribes to the shared refresh event. `fetchSavedRides` and `updateLoadingState` share
 * `page`, `items`, `loading` and the current LiveData. Loading ends by removing that LiveData's
 * observers and pushing `items` to the adapter.
 */
package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RefreshListBinding
import app.booking.FunctionObserver
import app.common.viewmodel.ProfessionalViewModel
import app.diff.OpportunitiesAdapter
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.util.callbacks.AnalyzerHolder
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import javax.inject.Inject

class SavedRidesFragment : Fragment(), ViewContract {
    /**
     * Page index sent to `fetchWishList`; `reloadSavedRides` resets it to 0.
     */
    var page: Int = 0
    /**
     * Row callbacks remove entries here in place, so the adapter is always given a `toList()`
     * copy.
     */
    var items: ArrayList<OpportunitiesUIModel> = ArrayList()
    var binding: RefreshListBinding? = null
    /**
     * While true, `reloadSavedRides` returns at once and row removal leaves the loading UI alone.
     */
    var loading = false
    val logTag: String = SavedRidesFragment::class.java.simpleName

    lateinit var dataShareModel: DataShareModel

    /**
     * Holds the LiveData of the latest fetch so `updateLoadingState` can detach its observers.
     */
    var savedRidesLiveData: MutableLiveData<*> = MutableLiveData<Any?>()

    val pageSize = 10
    val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    var refreshPending = false
    var adapter: OpportunitiesAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var commonViewModel: ProfessionalViewModel

    companion object {
        @JvmStatic
        fun hasFlaggedRide(fragment: SavedRidesFragment): Boolean {
            // Callbacks 0 to 2 ignore taps while this is true.
            return fragment.items.any { it is OpportunitiesItemUIModel && it.isNegativeBtnLoading }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Injected before anything else so `viewModelFactory` is set by the time `onViewCreated`
        // uses it.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = RefreshListBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Resets the page and list, then fetches page 0, unless a fetch is already running.
        reloadSavedRides()
        // Registered on every resume with the view lifecycle owner; the previous observer is removed
        // first, and the last one ends when the view is destroyed.
        dataShareModel.refreshSaveListEvent.removeObservers(viewLifecycleOwner)
        dataShareModel.refreshSaveListEvent.observe(viewLifecycleOwner, ResponseHandler(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            commonViewModel =
                ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

            // Adapter slots map to callback kinds: 0 and 2 share ride info, 1 toggles the
            // wishlist, 3 removes the row.
            adapter = OpportunitiesAdapter(
                SavedRidesCallback(this, 0),
                SavedRidesCallback(this, 1),
                SavedRidesCallback(this, 2),
                SavedRidesCallback(this, 3)
            )

            binding!!.apply {
                footer.root.visibility = View.GONE
                footer.icon.setImageResource(R.drawable.ic_bookmark)
                footer.subtitle.text = resources.getString(R.string.app_your_saved_rides_will_appear)
                footer.title.text = resources.getString(R.string.app_no_saved_rides)
                // The spinner starts on, and `updateLoadingState` turns it off.
                refresher.isRefreshing = true
                list.apply {
                    layoutManager = this@SavedRidesFragment.layoutManager
                    adapter = this@SavedRidesFragment.adapter
                    itemAnimator = null
                    addOnScrollListener(ScrollHandler(this@SavedRidesFragment, 2))
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
        // Pull-to-refresh is handled by `AnalyzerHolder` kind 8.
        binding!!.refresher.setOnRefreshListener(AnalyzerHolder(this, 8))
    }

    fun fetchSavedRides(refreshing: Boolean) {
        try {
            val liveData = commonViewModel.fetchWishList("SAVED", page, false)
            savedRidesLiveData = liveData
            // Each emission goes to `StateResultHandler` with the `refreshing` flag;
            // `updateLoadingState(false, …)` removes this observer.
            liveData.observe(viewLifecycleOwner, FunctionObserver(StateResultHandler(this, refreshing, 2), 4))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun reloadSavedRides() {
        if (loading) return
        page = 0
        // A new list replaces the old one before the first page is fetched.
        items = arrayListOf()
        items.clear()
        fetchSavedRides(refreshing = false)
    }

    fun updateLoadingState(isLoading: Boolean, fromRefresh: Boolean) {
        try {
            // Set first, so `reloadSavedRides` and the row callbacks see the new state even if the
            // view work below fails.
            loading = isLoading
            with(binding!!) {
                val contentView: View = header.content
                // For a refresh, the spinner always stops and the header content shows only while
                // loading; otherwise the spinner stops only once loading ends, and the header
                // stays hidden.
                if (fromRefresh) {
                    refresher.isRefreshing = false
                    contentView.apply {
                        visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                } else {
                    if (refresher.isRefreshing && !isLoading) refresher.isRefreshing = false
                    contentView.visibility = View.GONE
                }

                if (!isLoading) {
                    // The empty-state footer shows when no rows are left; for example, removing
                    // the last saved ride leaves `items` empty, so the footer appears.
                    footer.root.visibility = if (items.isNotEmpty()) View.GONE else View.VISIBLE
                    adapter?.submitList(items.toList())
                    // Detaches the finished fetch so its later emissions do not reach
                    // `StateResultHandler` again.
                    savedRidesLiveData.removeObservers(viewLifecycleOwner)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

}
