/*
 * Hides the activity's loading indicator when run; mode 0 and every other mode take the same step,
 * so the mode changes nothing.
 */
package app.wallet.listeners

import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity

class HideProgressRunnable(
    private val activity: DebitCreditCardAddActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val unused = DebitCreditCardAddActivity.ZERO_FLAG
                activity.showLoading(false)
            }

            else -> {
                val unused = DebitCreditCardAddActivity.ZERO_FLAG
                activity.showLoading(false)
            }
        }
    }
}
