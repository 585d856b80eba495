/*
 * Handles taps on the transaction detail screen: the default mode 0 closes it, and any other mode
 * copies the transaction's id to the clipboard.
 */
package app.wallet.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import logging.ErrorLogger
import com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity

/**
 * Mode 0 closes the screen; otherwise copies the transaction ID to the clipboard.
 */
class TransactionDetailClickListener(
    private val activity: TransactionDetailActivity,
    private val mode: Int = 0
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            activity.finish()
        } else {
            try {
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null transaction passes null as the clip text; any exception from the
                // clipboard is only logged.
                cm.setPrimaryClip(ClipData.newPlainText("label", activity.transaction?.transaction_id))
            } catch (e: Exception) {
                ErrorLogger.log(activity.tag, e)
            }
        }
    }
}
