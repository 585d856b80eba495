/*
 * Dispatches the withdraw screen's clicks by kind. Only the send path validates input, and every
 * kind other than 0 or 1 takes that path.
 */
package listener

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity

/**
 * Clicks on the withdraw screen: kind 0 closes it, kind 1 opens the bank account list to pick the
 * payout account (the choice comes back to withdrawLauncher), kind 2 sends the withdrawal once an
 * amount is entered.
 */
class WithdrawClickListener(
    private val activity: WalletWithdrawMoneyActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.withdrawLauncher.launch(
                Intent(activity, BankAccountListActivity::class.java).putExtra("page", "Withdraw")
            )
            else -> {
                // Returns without feedback if the binding or the amount field is missing. The
                // amount only has to be non-blank after trimming, so " 0 " passes while "   " gets
                // the enter_amount error.
                val amountInput = activity.binding?.secondEdit as EditText? ?: return
                if (amountInput.text.toString().trim().isEmpty()) {
                    amountInput.error = activity.resources.getString(R.string.enter_amount)
                } else {
                    activity.setLoading(true)
                    activity.withdraw()
                }
            }
        }
    }
}
