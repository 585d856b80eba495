/*
 * Keeps a per-instance tag and text buffer for request logging, plus companion fields shared by
 * every instance; appending a log entry goes through flushLog, which takes the SdkConfig lock.
 */
package app.dispatch

import app.logging.LogCompanion
import elementlist.SdkConfig
import app.validation.Validate
import java.util.HashMap

class RequestLogger {
    @JvmField
    val tag: String
    @JvmField
    var logBuffer: StringBuilder

    /**
     * Each instance gets its own empty buffer, while defaultLogger and loggedKeys live in the
     * companion and are shared.
     */
    init {
        Validate.notNullOrEmpty("Request", "tag")
        tag = "Request" + "FacebookSDK."
        logBuffer = StringBuilder()
    }

    companion object {
        @JvmField
        val defaultLogger = LogCompanion(1)
        @JvmField
        val loggedKeys = HashMap<Any?, Any?>()
    }


    fun appendLog(value: Any, key: String) {
        flushLog()
    }

    fun flushLog() {
        synchronized(SdkConfig.lock) {
        }
    }
}
