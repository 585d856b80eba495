/*
 * Emits the fixed verbose message "trace" through Timber; the caller chooses the tag.
 */
package tracing

import timber.log.Timber

/** Writes a trace line under the tag set just before (Timber.tag / TagLogger.tag). */
object LogTracer {
    @JvmStatic
    fun trace() {
        Timber.v("trace")
    }
}
