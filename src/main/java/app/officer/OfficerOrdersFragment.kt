/*
 * Shows the officer's orders in a list that loads pageSize items at a time. Each page is requested
 * through OfficerViewModel and passed to ResultHandler before the list is redrawn. The orders list
 * is passed to the adapter and is also used by the refresh listener. Pull-to-refresh sets page
 * back to 0 and empties orders before loading again. loadPage always detaches the observers of the
 * previous request first, so only the newest LiveData reaches the list. hideProgress ends a load
 * by stopping the refresh spinner and hiding the loading footer.
 */
package app.officer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MixedItemAdapter
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.binding.RecyclerListBinding
import app.common.viewmodel.OfficerViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.observers.ResultHandler
import app.scanner.ObserverAdapter
import com.talrador.baseapp.R
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel
import dagger.android.support.AndroidSupportInjection

/**
 * The officer's past escorts, a page at a time (ResultHandler kind 15, ScrollHandler kind 14);
 * a row opens OrderDetailsActivity (PositionClickListener kind 14).
 */
class OfficerOrdersFragment : Fragment(), ViewContract {
    val TAG: String = OfficerOrdersFragment::class.java.simpleName
    lateinit var binding: RecyclerListBinding
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var officerViewModel: OfficerViewModel
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var officerOrderAdapter: MixedItemAdapter
    var liveData: LiveData<*>? = null
    val orders = ArrayList<Any>()
    var pendingOrders = ArrayList<OfficerOrderResponseModel>()
    /**
     * Sent as the first value of each OfficerSkipLimitModel. A refresh resets it to 0.
     */
    var page = 0
    val pageSize = 10
    var isLoading = false
    var refreshing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AndroidSupportInjection.inject(this)
        val view = inflater.inflate(R.layout.fragment_officer_orders, container, false)
        // Both footers must exist in the layout. If either id is missing, !! throws
        // NullPointerException.
        val footer = view.findViewById<LinearLayout>(R.id.emptyFooter)!!
        val loading = view.findViewById<LinearLayout>(R.id.loadingFooter)!!
        // onViewCreated reads these slots back by cast: headerView is the list, actionView is the
        // refresh layout and iconView is the loading ContainerBinding.
        binding = RecyclerListBinding(
            view as RelativeLayout,
            view.findViewById<RecyclerView>(R.id.ordersList),
            ContainerBinding(loading, loading, 0),
            FooterRowBinding(footer, footer.findViewById<ImageView>(R.id.emptyIcon), footer.findViewById<TextView>(R.id.emptyTitle),
                footer.findViewById<TextView>(R.id.emptySubtitle), footer),
            view.findViewById<SwipeRefreshLayout>(R.id.ordersRefresh),
            null,
            10
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        officerViewModel = ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)
        linearLayoutManager = LinearLayoutManager(requireContext())
        // MixedItemAdapter gets orders, the mode OFFICER_ORDER_ROWS and this fragment as its
        // callback.
        officerOrderAdapter = MixedItemAdapter(orders, null, OFFICER_ORDER_ROWS).apply { callback = this@OfficerOrdersFragment }
        val list = binding.headerView as RecyclerView
        list.layoutManager = linearLayoutManager
        list.adapter = officerOrderAdapter
        (binding.actionView as SwipeRefreshLayout).setOnRefreshListener {
            // orders is emptied before page 0 reloads so that earlier rows are not shown twice.
            // For example, 20 held rows are dropped before the first page is loaded again.
            refreshing = true
            page = 0
            orders.clear()
            loadPage()
        }
        loadPage()
    }

    fun loadPage() {
        // Dropping the previous observers keeps an older, slower request from reaching the handler
        // after a refresh.
        liveData?.removeObservers(viewLifecycleOwner)
        val result = officerViewModel.getOfficerOrders(OfficerSkipLimitModel(page, pageSize))
        liveData = result
        // ResultHandler (kind 15) appends a loaded page to orders without redrawing the list; it is
        // redrawn after it.
        val handler = ObserverAdapter(ResultHandler(this, 15), 24)
        result.observe(viewLifecycleOwner) {
            // The handler updates the data first. Notifying the adapter afterwards draws that
            // change in the same emission.
            handler.onChanged(it)
            officerOrderAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Stops the swipe spinner and hides the loading footer together, whichever of them started the
     * load.
     */
    fun hideProgress() {
        isLoading = false
        (binding.actionView as SwipeRefreshLayout).isRefreshing = false
        (binding.iconView as ContainerBinding).content.visibility = View.GONE
    }

    companion object {
        /** MixedItemAdapter's officer-order rows (its fallback mode). */
        const val OFFICER_ORDER_ROWS = 6
    }
}
