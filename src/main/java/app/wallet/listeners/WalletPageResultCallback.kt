/*
 * Turns a finished child screen's result into a balance change on the wallet page, with the change
 * type picked by the flag given at construction.
 */
package app.wallet.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity

/**
 * Results of the screens the wallet page opens (WalletPageClickListener). flag 1 is add money
 * (outcome animation, balance credited), 2 send money and 3 withdraw (balance debited), 0 scan &
 * pay (list reloaded). Only RESULT_OK is handled.
 */
class WalletPageResultCallback(
    private val activity: WalletPageActivity,
    private val flag: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (flag) {
            1 -> {
                // The dialog and the balance update get the same Intent, which is null when the
                // child set no data.
                activity.showPaymentDialog(result.data)
                activity.handleAmountResult(result.data, "CREDIT")
            }
            // Any flag other than 1, 2 and 3 falls through to the empty-type call below.
            2, 3 -> activity.handleAmountResult(result.data, "DEBIT")
            else -> activity.handleAmountResult(result.data, "")
        }
    }
}
