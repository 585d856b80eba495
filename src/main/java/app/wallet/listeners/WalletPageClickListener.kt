/*
 * Turns one fixed flag into one wallet-page action on each click; the clicked view itself is
 * ignored. Flags 1 to 4 go through the page's result launchers, so each outcome is delivered to
 * the callback registered with that launcher. Any flag outside 0 to 4 opens the history screen
 * with plain startActivity and expects no result.
 */
package app.wallet.listeners

import android.content.Intent
import android.view.View
import com.talrador.baseapp.View.activity.Wallet.ScanAndPayActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity

/**
 * Clicks on the wallet page. flag: 0 back, 1 add money, 2 send money, 3 scan & pay, 4 withdraw,
 * 5 and 6 the full transaction history. Screens that change the balance are opened through the
 * page's launchers so WalletPageResultCallback updates it.
 */
class WalletPageClickListener(
    private val activity: WalletPageActivity,
    private val flag: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (flag) {
            0 -> activity.finishWithResult()
            1 -> activity.firstResultLauncher.launch(Intent(activity, WalletAddMoneyActivity::class.java))
            2 -> activity.secondResultLauncher.launch(Intent(activity, WalletSendMoneyActivity::class.java))
            // Launcher names don't follow the flag numbers: scan & pay uses fourthResultLauncher
            // and withdraw uses thirdResultLauncher.
            3 -> activity.fourthResultLauncher.launch(Intent(activity, ScanAndPayActivity::class.java))
            4 -> activity.thirdResultLauncher.launch(Intent(activity, WalletWithdrawMoneyActivity::class.java))
            else -> activity.startActivity(Intent(activity, WalletTransactionPageActivity::class.java))
        }
    }
}
