/*
 * Implements many unrelated callback interfaces in one class, with the constructor's integer code
 * choosing what each callback does. The task continuation unwraps a TaskResult, and transfer maps
 * a value through one of two mutually inverse piecewise curves. Apply and create pick a
 * serializer, a request wrapper or a registrar factory, and dispatch forwards queue events. When
 * its flag is true, onCompleted either installs a crash handler and uploads saved crash-shield
 * reports, uploads saved error reports, or starts an ANR monitor with a half-second check loop.
 * Instances hold no state besides the code, and in each method an unlisted code takes the else
 * branch.
 */
package app.maps

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import app.results.ResultListener
import app.dispatch.FeatureCallback
import app.dispatch.ReportUploadCallback
import app.dispatch.ReportFileFilter
import app.dispatch.CrashReporterInit
import app.values.ValueListener
import app.components.EventListener
import app.queue.QueueListener
import app.queue.TaskQueue
import app.queue.QueueMessage
import app.channels.ChannelListener
import app.items.ItemListener
import app.tasks.TaskResult
import app.reportdata.ReportData
import app.encoding.JsonSerializer
import app.requests.RequestSpec
import app.dispatch4.WrappedRequest
import app.crash.CrashReportHandler
import elementlist.SdkConfig
import elementlist.SdkFlags
import elementlist.ElementList
import elementlist.ReportUploadTask
import app.analytics.AnalyzerSession
import camera.Flags
import app.guard.ErrorGuard
import app.dispatch.DatabaseUtils
import app.crashdata.CrashFactory
import app.anr.AnrMonitor
import app.anr.ReportComparator
import app.anr.SchedulerHolder
import app.errors.ErrorReport
import app.observers.ListSorter
import app.executors.ExecutorProvider
import app.surfaces.SurfaceCallback

class SwitchCallbacks(val code: Int) : ResultListener, FeatureCallback, ValueListener,
    EventListener, Observer, QueueListener, ChannelListener, ItemListener,
    Continuation<Any?, Task<Any?>> {
    /**
     * Does not depend on the code. A success yields a completed task holding the wrapped
     * TaskResult's value, and a failure yields a task failed with the same exception; a result of
     * another type throws ClassCastException.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        return if (task.isSuccessful) {
            Tasks.forResult((task.result as TaskResult).value)
        } else {
            Tasks.forException(task.exception!!)
        }
    }

    override fun transfer(d: Double): Double {
        // Codes 10 and 11 undo each other. The upper branches are a shifted and scaled x^(1/2.4)
        // versus (scale·x + offset)^2.4, and the lower ones divide versus multiply by the same
        // factor. The thresholds 0.0031308 and 0.04045 map onto each other. Only the magnitude is
        // transformed and copySign restores the sign, so negative inputs mirror positive ones; any
        // other code returns the input unchanged.
        return when (code) {
            10 -> {
                var abs = if (d < 0.0) -d else d
                val divisor: Double
                // Below the threshold the curve is linear, e.g. 0.002 divided by 0.0774 gives
                // about 0.0258.
                if (abs >= 0.0031308049535603718) {
                    abs = Math.pow(abs, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                Math.copySign(abs / divisor, d)
            }
            // Example: d = -0.5 has magnitude above 0.04045, giving (0.9479·0.5 + 0.0521)^2.4 =
            // 0.5261^2.4 ≈ 0.214, returned as -0.214; code 10 maps 0.214 back to about 0.5.
            11 -> {
                val abs = if (d < 0.0) -d else d
                Math.copySign(
                    if (abs >= 0.04045) Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                    else abs * 0.07739938080495357,
                    d
                )
            }
            else -> d
        }
    }

    override fun apply(o: Any?): Any? {
        return when (code) {
            0 -> {
                // Only touches OptionDefaults so that it gets initialized; the result is always null.
                OptionDefaults.defaultOption
                null
            }
            // Serializes the report to a JSON string and returns its UTF-8 bytes; the input must
            // be ReportData or the cast throws.
            13 -> JsonSerializer.instance.encode(o as ReportData).toByteArray(Charset.forName("UTF-8"))
            else -> WrappedRequest(o as RequestSpec)
        }
    }

    /**
     * Codes 15, 16 and 17 forward the message to start, end and cancel. Code 18 pauses, and every
     * other code resumes and ignores the message.
     */
    override fun dispatch(queue: TaskQueue, message: QueueMessage) {
        when (code) {
            15 -> queue.onStart(message)
            16 -> queue.onEnd(message)
            17 -> queue.onCancel(message)
            18 -> queue.onPause()
            else -> queue.onResume()
        }
    }

    /**
     * Each code picks one registrar factory method and passes the argument through; codes other
     * than 20, 21, 22 and 25 all go to FirestoreRegistrar.a.
     */
    override fun create(j1: D.j): Any? {
        return when (code) {
            20 -> TransportRegistrar.c(j1)
            21 -> TransportRegistrar.b(j1)
            22 -> TransportRegistrar.a(j1)
            25 -> FirebaseDynamicLinkRegistrar.a(j1)
            else -> FirestoreRegistrar.a(j1)
        }
    }

    override fun onCompleted(enabled: Boolean) {
        when (code) {
            1 -> {
                // In the code 1 and code 2 branches, a false flag does nothing.
                if (!enabled) {
                    return
                }
                // The lock makes installation happen once across threads. The first call wraps the
                // current default uncaught-exception handler in CrashReportHandler and installs
                // it, and later calls only log a warning. Pending session data is sent first when
                // reporting is enabled.
                synchronized(CrashReportHandler.lock) {
                    if (SdkFlags.reportingEnabled()) {
                        AnalyzerSession.sendPending()
                    }
                    if (CrashReportHandler.instance != null) {
                        Log.w("E4.a", "Already enabled!")
                    } else {
                        CrashReportHandler.instance = CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler())
                        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.instance)
                    }
                }

                // The crash-shield work runs only when this A4.k.b check on CrashShield returns
                // true. Flags.crashShield and ErrorGuard.enabled are then set even when reporting
                // is off or restricted and no files are uploaded.
                if (A4.k.b(A4.i_2.CrashShield)) {
                    Flags.crashShield = true
                    if (SdkFlags.reportingEnabled() && !CrashReporterInit.isRestricted()) {
                        val reportDir = DatabaseUtils.reportDirectory()
                        val files: Array<File> =
                            if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(3)) ?: arrayOf()
                        val list = mutableListOf<e6.y_2>()
                        for (file in files) {
                            val crashData = CrashFactory.fromFile(file)
                            // Invalid crash files are skipped, and a JSONException while building
                            // params drops that file without stopping the loop.
                            if (!crashData.isValid()) {
                                continue
                            } else {
                                val params = JSONObject()
                                try {
                                    params.put("crash_shield", crashData.toString())
                                    // Each valid report becomes one request to
                                    // <applicationId>/instruments carrying the crash data's text
                                    // under crash_shield, with a ReportUploadCallback bound to
                                    // that report.
                                    list.add(
                                        e6.y_2.r(
                                            null,
                                            String.format("%s/instruments", SdkConfig.applicationId()),
                                            params,
                                            ReportUploadCallback(crashData, 1)
                                        )
                                    )
                                } catch (e: JSONException) {
                                }
                            }
                        }
                        // Requests are batched, checked by validateBatch and run on the SDK
                        // executor only when at least one was built.
                        if (!list.isEmpty()) {
                            val list2 = ElementList(list)
                            DatabaseUtils.validateBatch(list2)
                            ReportUploadTask(list2).executeOnExecutor(SdkConfig.executor())
                        }
                    }
                    ErrorGuard.enabled = true
                }
                A4.k.b(A4.i_2.ThreadCheck)
            }
            2 -> {
                if (!enabled) {
                    return
                }
                if (SdkFlags.reportingEnabled() && !CrashReporterInit.isRestricted()) {
                    val reportDir = DatabaseUtils.reportDirectory()
                    val files: Array<File> =
                        if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(6)) ?: arrayOf()
                    val list = mutableListOf<ErrorReport>()
                    for (file in files) {
                        val reporter = ErrorReport()
                        reporter.filename = file.name
                        // A report whose file cannot be read keeps its ErrorReport defaults. A
                        // readable file gives a timestamp defaulting to 0 and an error message
                        // that is null when absent.
                        val json = DatabaseUtils.readReportFile(reporter.filename)
                        if ((json != null)) {
                            reporter.timestamp = json.optLong("timestamp", 0L)
                            reporter.errorMessage = json.optString("error_message", null)
                        }
                        // Only reports with both a message and a timestamp are kept.
                        if (reporter.errorMessage != null && (reporter.timestamp != null)) {
                            list.add(reporter)
                        }
                    }
                    // After sorting with ReportComparator(5), only the first 1000 reports go into
                    // the JSON array, while the callback is given the whole kept list.
                    ListSorter.sort(list, ReportComparator(5))
                    val array = JSONArray()
                    for (i in list.indices) {
                        if (i < 1000) {
                            array.put(list[i])
                        }
                    }
                    DatabaseUtils.sendReports("error_reports", array, ReportUploadCallback(list, 2))
                }
            }
            else -> {
                // Any code other than 1 and 2 starts ANR monitoring when the flag is true; a false
                // flag does nothing.
                if (enabled) {
                    val monitorClass = AnrMonitor::class.java
                    // Locking on the monitor class together with getAndSet on started makes the
                    // start happen at most once; if ErrorGuard marks the class as crashing, the
                    // whole block is skipped.
                    synchronized(monitorClass) {
                        if (!ErrorGuard.isCrashing(monitorClass)) {
                            var schedule = false
                            try {
                                if (!AnrMonitor.started.getAndSet(true)) {
                                    if (SdkFlags.reportingEnabled()) {
                                        // AnrMonitor.start needs reporting enabled, but the check
                                        // loop is scheduled either way unless SchedulerHolder is
                                        // marked as crashing.
                                        AnrMonitor.start()
                                    }
                                    schedule = !ErrorGuard.isCrashing(SchedulerHolder::class.java)
                                }
                            } catch (e: Throwable) {
                                // A throw here leaves schedule false, so no check loop is started.
                                ErrorGuard.handle(e, monitorClass)
                            }
                            if (schedule) {
                                try {
                                    // Runs checkTask immediately and then 500 ms after each run
                                    // finishes (fixed delay, not fixed rate).
                                    SchedulerHolder.executor.scheduleWithFixedDelay(
                                        SchedulerHolder.checkTask, 0L, 500L, TimeUnit.MILLISECONDS
                                    )
                                } catch (e: Throwable) {
                                    try {
                                        // Errors are reported to ErrorGuard under SchedulerHolder;
                                        // if that handling itself throws, the error is reported
                                        // under the monitor class instead.
                                        ErrorGuard.handle(e, SchedulerHolder::class.java)
                                    } catch (e2: Throwable) {
                                        ErrorGuard.handle(e2, monitorClass)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSurfaceRequested(p0: C.p0_2) {
        // The texture is created with name 0, given p0.b's width and height as its buffer size and
        // detached from its GL context before the Surface wraps it.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(p0.b.width, p0.b.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // The surface, an executor and a SurfaceCallback holding both the surface and the texture
        // are passed to p0.a together, so the callback has the objects created here.
        p0.a(surface, ExecutorProvider.executor(), SurfaceCallback(1, surface, texture))
    }
}
