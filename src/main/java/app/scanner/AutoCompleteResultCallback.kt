/*
 * Launches WalletSendMoneyActivity with the decoded text as its "professionalId" extra and only
 * logs scanner errors.
 */
package app.scanner

import android.content.Intent
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.Result
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import logging.ErrorLogger

/**
 * Decode and error callback of the scan-and-pay scanner (ProfileFragment). The scanned code is the
 * payee's professional id (ActivityHost draws the driver's own id as the QR code), which opens the
 * send-money screen for that driver; camera and decoder failures are logged under the fragment's tag.
 */
class AutoCompleteResultCallback(private val fragment: ProfileFragment) : DecodeCallback, ErrorCallback {

    /**
     * Logs are tagged with the fragment's class name rather than this class's.
     */
    private val TAG = ProfileFragment::class.java.simpleName

    override fun onDecoded(result: Result) {
        // The scanner calls back off the main thread; the send-money screen pays the scanned driver.
        val activity = fragment.requireActivity()
        // startActivity is posted to the UI thread; requireActivity above throws if the fragment
        // is already detached.
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, WalletSendMoneyActivity::class.java).putExtra("professionalId", result.text))
        }
    }

    override fun onError(error: Throwable) {
        // Errors are only logged; the user is shown nothing.
        ErrorLogger.logException(TAG, error)
    }
}
