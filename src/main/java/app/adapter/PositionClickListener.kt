/*
 * Sends a row click to the right handler for many different adapters through one
 * View.OnClickListener. Each listener stores an adapter, a row position and a kind. onClick picks
 * a branch by kind, casts the adapter, and often one of its fields, to the type that branch
 * expects, and passes the stored position on. The kind must match the adapter the listener was
 * given, or the cast throws ClassCastException.
 */
package app.adapter

import android.content.Intent
import android.view.View
import app.bankaccount.BankAccountSelectHandler
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProxyCallbackHandler
import app.holder2.KeyPairHolder
import app.dispatch.TaggedDelegate
import app.dispatch5.DispatchHandler
import app.vehicle.VehicleClickListener
import logging.ErrorLogger
import app.misc.MultiplexAdapter
import app.officer.OfficerOrdersFragment
import app.result.ResultCallback
import app.ui.adapter3.EarningsAdapter
import app.ui.document.ServiceLocationAdapter
import app.ui.document.MultiTypeDocumentAdapter
import app.ui.document.SelectionListAdapter
import com.talrador.baseapp.WDYOfficer.Activity.OrderDetailsActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel

class PositionClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 2, 3 and 12 make the same call. The position is the value captured when the listener
     * was built, not read again at click time.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> ((adapter as MixedItemAdapter).payload as MultiplexAdapter).onItemSelected(position)
            1 -> ((adapter as MultiTypeAdapter).extra as VehicleClickListener).onItemClick(position)
            2 -> ((adapter as MultiTypeDocumentAdapter).listener as ResultCallback).onItemClick(position)
            3 -> ((adapter as MultiTypeDocumentAdapter).listener as ResultCallback).onItemClick(position)
            4 -> ((adapter as SelectionListAdapter).source as DispatchHandler).onItemClick(position)
            5 -> ((adapter as MultiTypeAdapter).extra as ProxyCallbackHandler).onItemClick(position)
            6 -> (adapter as SelectionListAdapter).selectRow(position)
            7 -> (adapter as ServiceLocationAdapter).onItemClick(position)
            8 -> ((adapter as MultiTypeAdapter).extra as BankAccountSelectHandler).onItemClick(position)
            9 -> ((adapter as MultiTypeAdapter).extra as ProxyCallbackHandler).onItemClick(position)
            10 -> ((adapter as SelectionListAdapter).displayedItems as KeyPairHolder).onItemSelected(position)
            11 -> ((adapter as MixedItemAdapter).payload as DispatchHandler).onItemClick(position)
            12 -> ((adapter as MultiTypeDocumentAdapter).listener as ResultCallback).onItemClick(position)
            13 -> (adapter as EarningsAdapter).clickListener.onItemClick(position)
            else -> {
                // Any kind outside 0 to 13 opens the order details screen for the fragment's order
                // at that position; requireContext throws if the fragment is detached.
                val items = (adapter as MixedItemAdapter).payload as OfficerOrdersFragment
                val orderModel = items.orders[position] as OfficerOrderResponseModel
                val intent =
                    Intent(items.requireContext(), OrderDetailsActivity::class.java)
                // The activity must read the order back under this same key.
                intent.putExtra("OFFICER_ORDER_LIST", orderModel)
                items.startActivity(intent)
            }
        }
    }
}
