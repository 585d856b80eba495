/*
 * Shows scheduled rides from fetchSchedules in a swipe-to-refresh list. It uses the same load
 * cycle as the accepted list: injection, setup in onViewCreated, a reset fetch on each onResume,
 * and cleanup in updateViews. Item clicks and primary clicks publish a JSON ride description to
 * the activity-shared DataShareModel. The icon toggles the wishlist. The secondary click removes a
 * ride from the list, and also removes its date heading once no ride under that heading is left.
 * All callbacks except the secondary one are ignored while any ride shows its negative-button
 * loader.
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
import app.binding.PreorderListBinding
import app.scanner.ObserverAdapter
import app.common.viewmodel.ProfessionalViewModel
import app.diff.DateTextUIModel
import app.diff.OpportunitiesAdapter
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import org.json.JSONObject

class PreorderRidesFragment : Fragment(), ViewContract {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! uses rely on that.
     */
    var binding: PreorderListBinding? =null
    var adapter: OpportunitiesAdapter? = null

    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Mirrors the last showPrimaryLoader given to updateViews and blocks refreshPreorders while
     * true.
     */
    var loading = false
    var page = 0
    var flag = false

    lateinit var dataShareModel: DataShareModel
    val TAG = javaClass.simpleName

    /**
     * Mixes DateTextUIModel headings with OpportunitiesItemUIModel rides; a ride belongs to the
     * heading whose id equals its headingRefTitle.
     */
    var items: ArrayList<OpportunitiesUIModel> = ArrayList()
    var resultLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    val pageSize = 10

    val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must run before onViewCreated reads viewModelFactory.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = PreorderListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        refreshPreorders()
        // Uses the activity-scoped model assigned in onViewCreated, which has already run.
        dataShareModel.refreshPreorderListEvent.observeEvent(viewLifecycleOwner, ResponseHandler(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            dataShareModel = ViewModelProvider(requireActivity()).get(
                DataShareModel::class.java)

            // Scoped to this fragment, unlike dataShareModel, which is shared at activity level.
            commonViewModel = ViewModelProvider(this, viewModelFactory)
                .get(ProfessionalViewModel::class.java)

            adapter = OpportunitiesAdapter(
                onItemClick = { model ->
                    if (!hasPendingBooking(this) && model is OpportunitiesItemUIModel) {
                        // pageType is always PREORDER for this list; isWished carries the ride's
                        // current isSavedItem.
                        val json = JSONObject().apply {
                            put("rideId", model.id)
                            put("isWished", model.isSavedItem)
                            put("pageType", "PREORDER")
                        }
                        dataShareModel.setOpportunitiesRideInfo(json)
                    }
                },
                onIconClick = { uiModel ->
                    if (!hasPendingBooking(this) && uiModel is OpportunitiesItemUIModel) {
                        val rideId = uiModel.id
                        val isAdded = uiModel.isSavedItem
                        try {
                            // Passes the ride's current saved state; the result is observed with a
                            // callback that carries the rideId.
                            val res =
                                commonViewModel.toggleWishlist(rideId = rideId, isAdded = isAdded)
                            res.observe(viewLifecycleOwner, ObserverAdapter(ActionCallback(0, this, rideId), 0))
                        } catch (e: Exception) {
                            ErrorLogger.log(TAG, e)
                        }
                    }
                },
                onPrimaryClick = { model ->
                    if (!hasPendingBooking(this) && model is OpportunitiesItemUIModel) {
                        val json = JSONObject().apply {
                            put("rideId", model.id)
                            put("isWished", model.isSavedItem)
                            put("pageType", "PREORDER")
                        }
                        dataShareModel.setOpportunitiesRideInfo(json)
                    }
                },
                onSecondaryClick = { uiModel ->
                    if (uiModel is OpportunitiesItemUIModel) {
                        try {
                            val index =
                                items.indexOfFirst { it is OpportunitiesItemUIModel && it.id == uiModel.id }
                            // indexOfFirst gives -1 when the ride is not found, which fails this
                            // check, so nothing is removed but updateViews still runs.
                            if (index in items.indices) {
                                items.removeAt(index)
                                val heading = uiModel.headingRefTitle
                                // The value is true while another ride with the same heading
                                // remains.
                                val isGroupEmpty =
                                    items.any { it is OpportunitiesItemUIModel && it.headingRefTitle == heading }
                                // Example: for [Date A, r1(A), r2(A), Date B, r3(B)], removing r3
                                // leaves no B ride, so Date B goes too; removing r1 keeps Date A
                                // because r2 remains.
                                if (items.isEmpty() || !isGroupEmpty) {
                                    val dateIndex =
                                        items.indexOfFirst { it is DateTextUIModel && it.id == heading }
                                    if (dateIndex in items.indices) {
                                        items.removeAt(dateIndex)
                                    }
                                }
                                // A copy is submitted so the adapter never holds the mutable items
                                // list itself.
                                adapter?.submitList(items.toList())
                            }
                            // Turns the refresher off, toggles the empty footer for the shortened
                            // list and removes any resultLiveData observers.
                            updateViews(false, false)
                        } catch (e: Exception) {
                            ErrorLogger.log(TAG, e)
                        }
                    }
                }
            )
            // The footer's visibility is not set here; updateViews sets it after the first load.
            binding!!.footer.icon.setImageResource(R.drawable.svg_preorder_chat_icon)
            binding!!.footer.subtitle.text = getString(R.string.preorderSubTitle)
            binding!!.footer.title.text = getString(R.string.preorderTitle)

            // Stays on until updateViews ends the first load.
            binding!!.refresher.isRefreshing = true

            binding!!.list.apply {
                layoutManager = this@PreorderRidesFragment.layoutManager
                adapter = this@PreorderRidesFragment.adapter
                itemAnimator = null
                addOnScrollListener(ScrollHandler(this@PreorderRidesFragment, 1))
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
        // Registered even if setup in the try threw; binding must still be non-null.
        binding!!.refresher.setOnRefreshListener(AnalyzerHolder(this, 6))
    }

    fun fetchPreorders(showLoader: Boolean) {
        try {
            // Only page reaches the view model; showLoader is passed only to the result handler.
            resultLiveData = commonViewModel.fetchSchedules(page = page)
            resultLiveData.observe(viewLifecycleOwner, StateResultHandler(this, showLoader, 1))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun refreshPreorders() {
        // No refresh while a primary load runs; page and items keep their values.
        if (!loading) {
            page = 0
            items = ArrayList()
            items.clear()
            fetchPreorders( showLoader = false)
        }
    }

    /**
     * Example: (true, false) sets loading and hides the header without touching the list; (false,
     * true) stops the refresher, hides the header, then shows the footer if items is empty,
     * submits a copy and removes the observers.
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

    companion object {
        // True while any ride item shows its negative-button loader.
        fun hasPendingBooking(fragment: PreorderRidesFragment): Boolean {
            // Headings always count as false, and an empty list returns false, so the callbacks
            // run when nothing is pending.
            return fragment.items.any {
                when (it) {
                    is OpportunitiesItemUIModel -> it.isNegativeBtnLoading
                    else -> false
                }
            }
        }
    }

}
