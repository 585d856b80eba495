/*
 * Reports a crash only when the throwable or one of its causes has at least one frame for which
 * isSdkFrame is true. A match analyzes and saves the original exception once, and the walk then
 * stops. The previous handler, if any, always receives the exception afterwards, whether or not
 * anything matched.
 */
package app.crash

import app.analysis.CrashAnalyzer
import logging.LogFlusher
import app.report.CrashKind
import app.util.isSdkFrame
import openWebVerification.CrashFactory

/**
 * Reports crashes whose stack trace (or a cause's) contains a matching frame, then passes
 * the exception on to the previous handler.
 */
class CrashReportHandler(@JvmField val fallbackHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var exception: Throwable? =
            e
        var ex: Throwable? = null

        while (exception != null) {
            // Stops if a throwable's cause is the same object as the throwable itself, so that
            // one-step cycle cannot loop forever.
            if (ex === exception) break

            val carshReportFile =
                exception.stackTrace.any {
                    it.isSdkFrame()
                }
            if (carshReportFile) {
                // Both calls receive the top-level e, not the cause whose frames matched.
                CrashAnalyzer.analyze(e)
                CrashFactory.create(e, CrashKind.CrashReport).save()
                break
            }
            ex = exception
            exception = exception.cause
        }

        // Runs after the walk, whether or not a report was made.
        fallbackHandler?.uncaughtException(t, e)
    }

    companion object {
        @JvmField
        val cache =
            LogFlusher(9)

        @JvmField
        var instance: CrashReportHandler? = null
    }
}
