/*
 * Shows the rides whose status is ACCEPTED in a swipe-to-refresh list. Dependencies are injected
 * in onCreateView and the view models and adapter are set up in onViewCreated. Each onResume
 * resets to page 0 and fetches again. Each fetch returns LiveData that is observed through a
 * handler. updateViews then turns the loaders off, shows the empty footer if no items arrived,
 * submits a copy of items and detaches the observers. The loading flag keeps a new refresh from
 * starting while a primary load is shown.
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
import app.util.callbacks.AnalyzerHolder
import app.binding.RefreshListBinding
import app.common.viewmodel.ProfessionalViewModel
import app.diff.OpportunitiesAdapter
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.handlers.ActionHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel

class AcceptedRidesFragment : Fragment(), ViewContract {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below is valid only
     * while the view exists.
     */
    var binding: RefreshListBinding? = null
    var adapter: OpportunitiesAdapter?= null

    /**
     * Filled by the injection in onCreateView before onViewCreated reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Holds the last showPrimaryLoader value passed to updateViews; refreshAccepted does nothing
     * while it is true.
     */
    var loading = false
    var page = 0
    var flag = false
    lateinit var dataShareModel: DataShareModel
    val TAG = javaClass.simpleName
    var items : ArrayList<OpportunitiesUIModel> = ArrayList()
    /**
     * Replaced on each fetch and kept so updateViews can remove its observers once the primary
     * load is over.
     */
    var resultLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    val pageSize = 10

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first read in
     * onViewCreated.
     */
    val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = RefreshListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        refreshAccepted()
        // dataShareModel is assigned in onViewCreated, which runs before onResume, so the lateinit
        // is set by this point.
        dataShareModel.refreshAcceptedListEvent.observeEvent(viewLifecycleOwner, ResponseHandler(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Scoped to the activity, so the same DataShareModel instance is shared with other
            // fragments of that activity, while commonViewModel below is scoped to this fragment.
            dataShareModel = ViewModelProvider(requireActivity()).get(
                DataShareModel::class.java)

            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

            adapter = OpportunitiesAdapter(
                onItemClick = NoOpHandler.FIRST,
                onIconClick = NoOpHandler.SECOND,
                onPrimaryClick = ActionHandler(this, 1) as (OpportunitiesItemUIModel) -> Unit,
                onSecondaryClick = NoOpHandler.THIRD
            )

            // The empty-state footer stays hidden until updateViews finds items empty.
            binding!!.footer.root.visibility = View.GONE
            binding!!.footer.icon.setImageResource(R.drawable.svg_upcoming_rode)
            binding!!.footer.subtitle.text = getString(R.string.wishListSubTitle)
            binding!!.footer.title.text = getString(R.string.wishListTitle)

            // The spinner shows at once; updateViews turns it off when the load ends.
            binding!!.refresher.isRefreshing = true

            binding!!.list.apply {
                layoutManager = this@AcceptedRidesFragment.layoutManager
                adapter = this@AcceptedRidesFragment.adapter
                itemAnimator = null
                addOnScrollListener(ScrollHandler(this@AcceptedRidesFragment, 0))
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
        // Registered outside the try, so it is set even if an earlier setup step threw.
        binding!!.refresher.setOnRefreshListener(AnalyzerHolder(this, 5))
    }

    fun fetchAccepted(showLoader: Boolean) {
        try {
            // page comes from the field, which refreshAccepted resets to 0 before calling here.
            resultLiveData = commonViewModel.fetchWishList(rideStatus = "ACCEPTED", page = this@AcceptedRidesFragment.page, showLoader = true)
            // Tied to viewLifecycleOwner so observation stops when the view is destroyed;
            // updateViews removes it earlier, once loading finishes.
            resultLiveData.observe(viewLifecycleOwner, StateResultHandler(this, showLoader, 0))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun refreshAccepted() {
        // While a primary load runs, page and items are left unchanged and no new fetch starts.
        if (!loading) {
            page = 0
            items = ArrayList()
            items.clear()
            fetchAccepted(showLoader = false)
        }
    }

    /**
     * Example: (true, true) sets loading, stops the refresher and shows the header loader without
     * touching the list; (false, false) stops the refresher if it is on, hides the header, shows
     * the footer only when items is empty, submits the list and removes the observers.
     */
    fun updateViews(showPrimaryLoader: Boolean, showSecondaryLoader: Boolean) {
        try {
            loading = showPrimaryLoader
            binding!!.run {
                if (showSecondaryLoader) {
                    refresher.isRefreshing = false
                    header.content.visibility = if (showPrimaryLoader) View.VISIBLE else View.GONE
                } else {
                    if (refresher.isRefreshing && !showPrimaryLoader) {
                        refresher.isRefreshing = false
                    }
                    header.content.visibility = View.GONE
                }
                if (!showPrimaryLoader) {
                    footer.root.visibility = if (items.isNotEmpty()) View.GONE else View.VISIBLE
                    adapter?.submitList(items.toList())
                    resultLiveData.removeObservers(viewLifecycleOwner)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }
}
