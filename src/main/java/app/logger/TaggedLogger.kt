/*
 * Logs an empty message through Timber at debug, error or warning level, one method for each kind
 * of log line.
 */
package app.logger

import timber.log.Timber

/**
 * Closes a tagged log line (the tag was set just before; the release build dropped the message),
 * so each call logs an empty line under that tag.
 */
object TaggedLogger {
    @JvmStatic
    fun log() = Timber.d("")

    @JvmStatic
    fun logApiError() = Timber.e("")

    @JvmStatic
    fun logCaughtError() = Timber.e("")

    @JvmStatic
    fun releaseAll() = Timber.w("")
}
