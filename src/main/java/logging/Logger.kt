/*
 * Binds a tag once and routes every call to Timber with it, with a null tag becoming "Logger". The
 * names differ only in level: error, e, LOGE, logError and report log at error, log, debug,
 * logDebug and flush at debug, and info at info. Messages pass through toString, so null logs
 * "null".
 */
package logging

import timber.log.Timber

/**
 * A Timber logger bound to one tag. Calls without a message log an empty line (the release build
 * dropped the message).
 */
class Logger(val tag: String?) {
    private fun tree(): Timber.Tree = Timber.tag(tag ?: "Logger")

    fun error(message: String? = "") = tree().e(message.toString())
    fun e(message: String?) = tree().e(message.toString())
    fun LOGE(message: String?) = tree().e(message.toString())
    fun logError(message: String?) = tree().e(message.toString())
    fun report(message: String?) = tree().e(message.toString())
    fun log(message: String? = "") = tree().d(message.toString())
    fun debug(message: String?) = tree().d(message.toString())
    fun info(message: String?) = tree().i(message.toString())
    fun logDebug() = tree().d("")
    fun flush() = tree().d("")

    companion object {
        @JvmStatic
        fun tag(tag: String?): Logger = Logger(tag)

        // The companion forms take the tag on each call instead of holding a Logger.
        @JvmStatic
        fun logError(tag: String?, error: Any?) = Timber.tag(tag ?: "Logger").e(error.toString())

        @JvmStatic
        fun error(tag: String?, error: Any?) = Timber.tag(tag ?: "Logger").e(error.toString())

        @JvmStatic
        fun error() = Timber.e("")

        @JvmStatic
        fun logInfo() = Timber.i("")

        @JvmStatic
        fun log() = Timber.d("")
    }
}
