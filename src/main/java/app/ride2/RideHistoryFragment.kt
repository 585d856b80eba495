/*
 * Displays the professional's ride history as a paged list with pull-to-refresh and an empty-state
 * header. onViewCreated gets the view model, builds the list with a click handler and a scroll
 * handler, then loads the first page. Each page is observed through HistoryHandler kind 0, which
 * appends to rides and calls hideLoading. The paging state in page, rides, loading and lastPage is
 * shared with HistoryHandler and HistoryCallbacks, and the members at the end of the class expose
 * it under other names.
 */
package app.ride2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LocaleFragment
import app.binding.RefreshListBinding2
import app.callback.ScrollHandler
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.adapter2.MultiViewAdapter
import com.talrador.baseapp.View.model.DataShareModel
import logging.ErrorLogger

class RideHistoryFragment : LocaleFragment(), ViewContract {

    /**
     * Cleared in onDestroyView, so code that runs after the view is gone must check it, as
     * hideLoading does.
     */
    var binding: RefreshListBinding2? = null

    lateinit var rideHistoryAdapter: MultiViewAdapter
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var commonViewModel: ProfessionalViewModel
    var page = 0
    /**
     * Every page loaded so far, in arrival order; HistoryCallbacks replaces it with a new list on
     * refresh.
     */
    var rides = ArrayList<Any>()
    val TAG = RideHistoryFragment::class.java.simpleName
    val pageSize: Int = 10
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * hideLoading resets this to false after each result.
     */
    var loading = false
    var lastPage = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dagger.android.support.AndroidSupportInjection.inject(this)
        val inflated = RefreshListBinding2.inflate(layoutInflater, container, false)
        binding = inflated
        return inflated.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {


            commonViewModel= ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)


            val dataShareViewModel=ViewModelProvider(requireActivity()).get(DataShareModel::class.java)



            // Must come after the view model lookup, because setupRecyclerView ends by calling
            // loadRides.
            setupRecyclerView()

            binding!!.run {

                // Pull-to-refresh resets paging through HistoryCallbacks.onRefresh.
                refresher.setOnRefreshListener(HistoryCallbacks(this@RideHistoryFragment))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    private fun setupRecyclerView() {


        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Kind 1 makes a tap open the ride details screen.
        rideHistoryAdapter = MultiViewAdapter(HistoryHandler(this,1))

        binding!!.run {

            header.run {

                // This header is the empty-state view; hideLoading shows it when rides is empty.
                icon.setImageResource(2131231419)
                subtitle.setText(resources.getString(2131952371))
                title.setText(resources.getString(2131952373))

            }

            list
                .run {

                    layoutManager = linearLayoutManager
                    adapter = rideHistoryAdapter
                    itemAnimator = null

                    addOnScrollListener(ScrollHandler(this@RideHistoryFragment,16))

                }
                .run { loadRides() }

        }

    }


    fun loadRides() {

        try {

            // Requests the page number currently held in page and registers a new observer bound
            // to the view lifecycle. If the view is gone or the view model was never set, the
            // exception is logged.
            commonViewModel.getRideHistory(page).observe(viewLifecycleOwner, Observer(HistoryHandler(this,0)))

        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

    }


    /**
     * Ends any loading display: shows the header only when no rides are held, stops the spinner
     * and hides the footer. loading is cleared even when the view is already gone.
     */
    fun hideLoading() {
        if (binding != null) {
            binding!!.run {

                header.run {

                    root.visibility =
                        if (rides.isEmpty())
                            View.VISIBLE
                        else
                            View.GONE

                }

                refresher.isRefreshing = false


                footer.run {

                    root.visibility = View.GONE

                }


            }
        }
        loading = false

    }

    /** The paging state under the names ScrollHandler (kind 16) reads; hasMore is true once the last page came. */
    @get:JvmName("isPageLoading")
    @set:JvmName("setPageLoading")
    var isLoading: Boolean
        get() = loading
        set(value) { loading = value }
    val hasMore: Boolean get() = lastPage
    /**
     * Returns null after onDestroyView.
     */
    val refreshBinding: RefreshListBinding2? get() = binding
    /**
     * Loads whatever page number page currently holds.
     */
    fun loadItems() = loadRides()
}
