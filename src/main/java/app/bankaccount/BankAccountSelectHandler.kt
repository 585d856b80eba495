/*
 * Applies a row tap to the activity's shared account list and model, then redraws all rows through
 * the adapter that the list observer stored.
 */
package app.bankaccount

import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel

/**
 * Row click of the bank-account list (MultiTypeAdapter type 4): marks the tapped account as the
 * only selected one and keeps it as the model the screen returns.
 */
class BankAccountSelectHandler(val activity: BankAccountListActivity) {

    fun onItemClick(position: Int) {
        val list = activity.accountList
        // Every row is rewritten. Tapping position 2 of four rows sets rows 0, 1 and 3 to false.
        // Rows that are not account models are skipped.
        for (i in list.indices) {
            (list[i] as? BankAccountListModel)?.isSelected = i == position
        }
        // An out-of-range position clears every flag and sets the model to null instead of
        // throwing.
        activity.accountModel = list.getOrNull(position) as BankAccountListModel?
        activity.popupHelper?.notifyDataSetChanged()
    }
}
