package app.scanner

import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.Result
import logging.ErrorLogger

/**
 * Decode and error callback of the scan-and-pay scanner (ProfileFragment). The scanned code is the
 * payee's professional id (ActivityHost draws the driver's own id as the QR code). The pay step
 * that took the id further is not in this tree, so a decoded id is only logged; camera and decoder
 * failures are logged under the fragment's tag.
 */
class AutoCompleteResultCallback(private val fragment: ProfileFragment) : DecodeCallback, ErrorCallback {

    private val TAG = ProfileFragment::class.java.simpleName

    override fun onDecoded(result: Result) {
        ErrorLogger.log(TAG, result.text)
    }

    override fun onError(error: Throwable) {
        ErrorLogger.logException(TAG, error)
    }
}
