package app.click

import android.view.View
import app.ui.document.MultiTypeDocumentAdapter
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel

/**
 * Row click of a list adapter; [kind] selects what the tap does with [adapter] and [item].
 * Kind 15: a wallet transaction row of MultiTypeDocumentAdapter (mode 3) hands the transaction to
 * the adapter's listener.
 */
class ItemClickListener(val kind: Int, val adapter: Any, val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15 -> ((adapter as MultiTypeDocumentAdapter).listener as (WalletTransactionListModel) -> Unit)(
                item as WalletTransactionListModel
            )
        }
    }
}
