/*
 * The calls differ only in debug or error level, and each logs an empty message through Timber's
 * static methods.
 */
package logtree

import timber.log.Timber

/**
 * Message-less Timber calls: each logs under the tag set just before (LoggerFactory.tag); the
 * release build dropped the message.
 */
object LogTree {
    @JvmStatic
    fun log() = Timber.d("")

    @JvmStatic
    fun logDebug() = Timber.d("")

    @JvmStatic
    fun logError() = Timber.e("")

    @JvmStatic
    fun flush() = Timber.e("")

    @JvmStatic
    fun releaseAll() = Timber.e("")
}
