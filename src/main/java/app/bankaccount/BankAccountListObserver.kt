/*
 * Drives the bank-account screen from one request's states. Loading shows the spinner. Success
 * refills the activity's account list, picks the selected account and attaches a fresh adapter.
 * Failure hides the spinner and may show a toast. The adapter and the row click handler later work
 * on the same list and model fields of the activity.
 */
package app.bankaccount

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel

/**
 * Observes the bank-account list request that BankAccountListActivity.loadAccounts starts (R8 had
 * merged this lambda into a shared Function1 class as kind 25). A final state removes the
 * observers, so a later emission cannot rebuild the list twice.
 */
class BankAccountListObserver(val activity: BankAccountListActivity) : Observer<Resource<Any?>> {

    override fun onChanged(value: Resource<Any?>) {
        when (value.status) {
            ResourceStatus.LOADING -> activity.setLoading(true)
            ResourceStatus.SUCCESS -> {
                activity.accountsLiveData.removeObservers(activity)
                activity.setLoading(false)
                // The list is cleared before refilling so a shorter reply leaves no stale rows.
                // Data that is not a list leaves it empty, and null entries are dropped. If
                // several rows are marked selected the first wins; if none is, the model is null.
                activity.accountList.clear()
                (value.data as? List<*>)?.forEach { if (it != null) activity.accountList.add(it) }
                // The selected row is the one the screen returns when the user confirms.
                activity.accountModel =
                    activity.accountList.firstOrNull { (it as? BankAccountListModel)?.isSelected == true } as BankAccountListModel?
                val recyclerView = activity.binding?.headerView as RecyclerView? ?: return
                // Reached only when the binding and its header view both exist. Otherwise the list
                // and model are already updated, but no adapter is attached.
                recyclerView.layoutManager = LinearLayoutManager(activity)
                // The adapter is kept on the activity so the click handler can redraw the rows
                // after changing their selection flags.
                activity.popupHelper = MultiTypeAdapter(activity, activity.accountList, BankAccountSelectHandler(activity))
                recyclerView.adapter = activity.popupHelper
            }
            else -> {
                activity.accountsLiveData.removeObservers(activity)
                activity.setLoading(false)
                val message = value.message
                // A null or empty message hides the spinner without showing anything.
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
