/*
 * Implements Logger by passing each message to android.util.Log at the level its method names,
 * under one fixed tag.
 */
package app.sdk.model

import android.util.Log

/** Mode 0 discards every message; any other mode writes it to Logcat. */
class StripeLogger(val mode: Int) : Logger {

    /**
     * Only errors carry a throwable; when t is null, only the message is logged.
     */
    override fun logError(msg: String, t: Throwable?) {
        when (mode) {
            0 -> {}
            else -> Log.e("StripeSdk", msg, t)
        }
    }

    override fun logDebug(msg: String) {
        when (mode) {
            0 -> {}
            else -> Log.d("StripeSdk", msg)
        }
    }

    override fun logWarning(msg: String) {
        when (mode) {
            0 -> {}
            else -> Log.w("StripeSdk", msg)
        }
    }

    override fun logInfo(msg: String) {
        when (mode) {
            0 -> {}
            else -> Log.i("StripeSdk", msg)
        }
    }
}
