/*
 * Merges one page of wallet transactions into the history screen's shared state and list. It
 * clears the loading flags and appends the rows to activity.transactions. It then builds the
 * adapter on the first page or refreshes it on later pages. The adapter is given that same list,
 * so notifyDataSetChanged alone is enough to show new pages.
 */
package listener

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.document.MultiTypeDocumentAdapter
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel
import com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity

/**
 * A page of wallet transactions arrived (kind 0): the rows are added to the history list, a page
 * shorter than the page size marks the last page, and tapping a row opens its details.
 */
class TransactionsCallback(
    private val activity: WalletTransactionPageActivity,
    private val kind: Int
) : (ArrayList<Any?>?) -> Unit {

    override fun invoke(items: ArrayList<Any?>?) {
        // With a pageSize of 10, a null, empty or 7-row page sets isLastPage, while a full 10-row
        // page leaves it unchanged.
        val page = items ?: ArrayList()
        activity.isLoading = false
        if (page.size < activity.pageSize) activity.isLastPage = true
        activity.transactions.addAll(page.filterNotNull())
        activity.setLoading(false)
        // Without a binding or list, the state above is kept but no adapter is made or refreshed.
        val list = activity.binding?.actionView as RecyclerView? ?: return
        val adapter = activity.documentAdapter
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(activity)
            activity.layoutManager = layoutManager
            list.layoutManager = layoutManager
            // A tapped row travels to TransactionDetailActivity as Gson JSON under the
            // walletTransaction extra.
            val created = MultiTypeDocumentAdapter(activity, activity.transactions, comingFlag = activity.currencyCode, listener = { transaction: WalletTransactionListModel ->
                activity.startActivity(
                    Intent(activity, TransactionDetailActivity::class.java)
                        .putExtra("walletTransaction", Gson().toJson(transaction))
                )
            })
            activity.documentAdapter = created
            list.adapter = created
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}
