/*
 * Runs one of four background jobs, chosen by kind, each driven by the matching target object.
 * Kind 0 loops forever: it takes the latest pending frame from a DecodeQueue under its lock,
 * decodes it, and hands non-UPC_E results, with hyphens stripped and then parsed, to the owner's
 * executor. Kind 1 runs a wrapped Runnable, optionally under a strict network policy, and logs any
 * throwable instead of letting it escape. Kind 2 logs foreground time, snapshots non-ignored
 * trackers and builds a delayed, tagged work request. Every other kind sends a GET to a fixed URL
 * with query parameters taken from a map.
 */
package app.errors

import app.db.query.PhoneNumberValidator
import app.exec.ExecutorConfig
import app.reporting.ErrorReporter
import app.scan.BarcodeFormat
import app.scan.ScanException
import app.track.TrackerHolder
import app.track.state.TrackerState
import app.wallet.listeners.ExceptionTask
import app.work.Constraints
import app.work.OneTimeWorkRequestBuilder
import com.onesignal.M0_2
import com.onesignal.OSFocusHandler
import com.onesignal.d_2
import com.onesignal.e1_2
import com.onesignal.l_2
import com.onesignal.m1_2
import com.google.android.gms.internal.ads_identifier.zzi
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * These bounds form a half-open range, so 200 counts as success and 300 does not.
 */
private const val HTTP_SUCCESS_MIN = 200
private const val HTTP_SUCCESS_MAX = 300

/**
 * Delay applied to the kind 2 work request; the tag string is used both on the request and when it
 * is handed over.
 */
private const val MS_2000 = 2_000L
private const val TAG_FOCUS_LOST_WORKER = "FOCUS_LOST_WORKER_TAG"

/**
 * Runs one of several background jobs, selected by [kind].
 */
class WorkerThread : Thread {
    /**
     * Selects the branch in run: 0 decodes, 1 runs a wrapped runnable, 2 is the focus-lost job,
     * and any other value pings a URL.
     */
    @JvmField
    val kind: Int

    /**
     * Cast in run to the type its kind expects, so a mismatched pair fails with
     * ClassCastException.
     */
    @JvmField
    val target: Any

    /**
     * The caller must pair kind with a target of the type that branch casts to.
     */
    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(decoder: DecodeQueue): super("cs-decoder") {
        this.kind = 0
        this.target = decoder
    }

    constructor(config: ExecutorConfig, runnable: Runnable, name: String): super(runnable, name) {
        this.kind = 1
        this.target = config
    }

    override fun run() {
        when (kind) {
            0 -> {
                // 10 is THREAD_PRIORITY_BACKGROUND; kind 1 uses 9, one step more favorable.
                Process.setThreadPriority(10)

                val queue =
                    target as DecodeQueue

                while (true) {
                    queue.updateState(2)
                    val lock =
                        queue.lock
                    val decoder =
                        synchronized(lock) {
                            // The guard is re-checked after each wakeup, so a spurious or early
                            // notify just waits again.
                            while (queue.pendingFrame == null) {
                                try {
                                    (lock as java.lang.Object).wait()
                                } catch (e: InterruptedException) {
                                    // Interruption while waiting is the only way out of this loop
                                    // and ends the thread.
                                    queue.updateState(5)
                                    return
                                }
                            }
                            // The frame is taken and cleared under the lock, so each posted frame
                            // is decoded at most once; a newer post simply replaces it.
                            queue.pendingFrame
                                .also {
                                    queue.pendingFrame = null
                                }
                        }
                    queue.updateState(3)
                    val decoded =
                        try {
                            // The lock loop guarantees a non-null frame; a ScanException drops
                            // that frame and goes back to waiting.
                            decoder!!.decode(queue.reader)
                        } catch (e: ScanException) {
                            continue
                        }
                    // A null result also loops back, and a successful result clears any frame
                    // posted while decoding.
                    decoded?.let { result ->
                            queue.pendingFrame = null
                            // The result is delivered only when updateState(4) returns true.
                            if (queue.updateState(4)) {
                                queue.listener
                                    ?.let { ScanResultListener ->
                                        ScanResultListener.owner
                                            .apply {
                                                // UPC_E results are ignored; for the others, hyphens
                                                // are removed before parsing, so "12-34" becomes
                                                // "1234".
                                                if (result.format != BarcodeFormat.UPC_E) {
                                                    try {
                                                        PhoneNumberValidator.parse(
                                                                result.text.replace("-", ""),
                                                            ).let { day ->
                                                                appExecutors.executor.execute(ExceptionTask(6, day, this))
                                                            }
                                                    } catch (e: Exception) {
                                                        // Parse or submit failures are reported with the
                                                        // owner's logTag, and the loop continues.
                                                        ErrorReporter.report(logTag, e)
                                                    }
                                                }
                                            }
                                    }
                            }
                        }
                }
            }

            1 -> {
                Process.setThreadPriority(9)

                val config =
                    (target as ExecutorConfig)

                // With strictMode on, any network access on this thread kills the process.
                if (config.strictMode) {
                    StrictMode.setThreadPolicy(
                        StrictMode
                            .ThreadPolicy
                            .Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build(),
                    )
                }
                try {
                    // Runs the Runnable passed to the constructor; throwables are logged only if
                    // ERROR is loggable and never reach an uncaught handler.
                    super.run()
                } catch (throwable: Throwable) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable)
                    }
                }
            }

            2 -> {
                val focusTimer =
                    m1_2.o()
                // This value gates the tracker step below and is printed in the log message.
                val l =
                    focusTimer.getForegroundSeconds()

                synchronized(focusTimer.lock) {
                    l_2.d(
                        "Application stopped focus time: ${
                            focusTimer.owner as Long?
                        } timeElapsed: $l"
                    )
                }

                // When l is null the tracker step is skipped, but the work request is still built
                // and handed over.
                if (l != null) {
                    (m1_2.A.a as TrackerHolder).trackers.values
                        .filter {
                            it
                                .state() != TrackerState.IGNORED
                        }.map {
                            it.snapshot()
                        }.also { trackers ->
                            (focusTimer.binding as M0_2).e(trackers)
                                .g(l, trackers)
                        }
                }
                (target as d_2).a
                val context =
                    m1_2.b
                // The trigger set passed here is empty.
                val constraints =
                    Constraints(2, false, false, false, false, -1L, -1L, LinkedHashSet<Nothing>().toSet())
                // The OnLostFocusWorker request gets these constraints, the 2000 ms delay and the
                // tag, then is passed with the same tag to e1_2.r(context).U.
                OneTimeWorkRequestBuilder(OSFocusHandler.OnLostFocusWorker::class.java)
                    .apply { workSpec.constraints = constraints }
                    .delay(MS_2000, TimeUnit.MILLISECONDS)
                    .apply { tags.add(TAG_FOCUS_LOST_WORKER) }
                    .build()
                    .apply workRequest@{
                        e1_2.r(
                            context
                        ).U(
                            TAG_FOCUS_LOST_WORKER,
                            this@workRequest,
                        )
                    }
            }

            else -> {
                // Each map entry is appended as a query parameter after the fixed id, in HashMap
                // iteration order, which is unspecified.
                val urlBuilder =
                    Uri
                        .parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                        .buildUpon()
                (target as HashMap<String?, String?>).let { params ->
                    params.keys.forEach {
                        urlBuilder.appendQueryParameter(it, params[it])
                    }
                }

                val url =
                    urlBuilder
                        .build()
                        .toString()
                try {
                    // Paired with zza() in the outer finally, so that call runs whether the ping
                    // succeeds or throws.
                    zzi.zzb(263)

                    val connection =
                        URL(
                            url,
                        ).openConnection() as HttpURLConnection
                    // The inner finally disconnects even when reading the response code throws;
                    // the exception then reaches the outer catches.
                    try {
                        val response =
                            connection.responseCode
                        // For example, 204 passes silently while 302 or 500 is logged as a
                        // warning.
                        if (response < HTTP_SUCCESS_MIN ||
                            response >= HTTP_SUCCESS_MAX
                        ) {
                            Log.w(
                                "HttpUrlPinger",
                                "Received non-success response code $response from pinging URL: $url",
                            )
                        }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Only these three exception types are caught and logged; other throwables
                    // escape the thread.
                    Log.w("HttpUrlPinger", "Error while parsing ping URL: $url. ${e.message}", e)
                } catch (e: IOException) {
                    Log.w("HttpUrlPinger", "Error while pinging URL: $url. ${e.message}", e)
                } catch (e: RuntimeException) {
                    Log.w("HttpUrlPinger", "Error while pinging URL: $url. ${e.message}", e)
                } finally {
                    zzi.zza()
                }
            }
        }
    }
}
