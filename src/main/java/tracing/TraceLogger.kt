/*
 * Logs the constant verbose line "trace" via Timber, relying on a tag the caller set.
 */
package tracing

import timber.log.Timber

/** Writes a trace line under the tag set just before (LoggerFactory.forTag). */
object TraceLogger {
    @JvmStatic
    fun log() {
        Timber.v("trace")
    }
}
