/*
 * Runs one of three timer jobs chosen by kind. Kinds 2 and 3 only hand a task to TaskDispatcher.
 * Kind 4 builds a JSON snapshot of the current activity's view tree and screenshot, then queues it
 * on the SDK executor. Kind 4 crosses threads: run() executes on the timer thread, posts the
 * screenshot capture to the indexer's UI handler and waits for it, then leaves the sending to
 * ExceptionTask on the executor. Every read of indexer state goes through ErrorGuard, which is
 * first asked whether the class is crashing and is then handed any throwable.
 */
package app.timers

import screenshot.ScreenshotTask
import com.onesignal.W0_2
import androidx.fragment.app.e_2
import app.wallet.listeners.ExceptionTask
import elementlist.SdkConfig
import guard.ErrorGuard
import indexing.IndexingManager
import indexing.ViewTreeIndexer
import hierarchy.ViewTreeSerializer
import dispatch.TaskDispatcher
import earnings.EarningsFragment
import unity.bridge.InteropUtils
import java.lang.ref.Reference
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.os.Handler
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Out of the build: the cases of AppTimerTask that R8 merged in from library timer tasks (OneSignal,
 * a fragment task, the Facebook SDK codeless view indexer). No app code builds an AppTimerTask of
 * these kinds; the served libraries run their own. Kept unchanged here, as they stood in run().
 */
class AppTimerTaskInternals(val target: Any, val kind: Int) {
    fun run() {
        // Kinds other than 2, 3 and 4 match no branch, and run() does nothing for them.
        when (kind) {
            2 -> {
                // For kind 2, target must be a W0_2. Any other type makes the cast throw
                // ClassCastException out of run().
                val acsHelper = target as W0_2
                TaskDispatcher.dispatch(acsHelper)
            }

            3 -> {
                // Kind 3 does not read target. It dispatches a new e_2 built around this object.
                TaskDispatcher.dispatch(e_2(this, 17))
            }

            // Every failure path logs and returns, so an error here never escapes run() and the
            // Timer thread keeps going.
            4 -> {
                // Captures the current screen's view tree and hands it to the SDK executor.
                val crashing = try {
                    ErrorGuard.isCrashing(ViewTreeIndexer::class.java)
                } catch (th: Exception) {
                    Log.e(
                        ViewTreeIndexer.logTag(),
                        "UI Component tree indexing failure!",
                        th,
                    )
                    return
                }
                // handler stays null unless the guard allows reading indexer.uiHandler further
                // down. A null handler makes handler!! throw into the outer catch.
                var handler: Handler? = null
                val indexer = target as ViewTreeIndexer
                var weakReference: Reference<*>? = null
                // When ViewTreeIndexer is flagged as crashing, the activity reference is not read
                // at all.
                if (!crashing) {
                    try {
                        weakReference = indexer.activityReference
                    } catch (th: Throwable) {
                        try {
                            // A failed read is reported to ErrorGuard. run() logs and stops here
                            // only when that report itself throws.
                            ErrorGuard.handleThrowable(th, ViewTreeIndexer::class.java)
                        } catch (th2: Exception) {
                            Log.e(
                                ViewTreeIndexer.logTag(),
                                "UI Component tree indexing failure!",
                                th2,
                            )
                            return
                        }
                    }
                }
                // failure keeps a throwable from the per-instance crash check, so it can be
                // reported after the try block instead of being lost.
                var failure: Throwable? = null
                // Whenever the executor step is reached, viewTree has already been reassigned from
                // the JSON, so its initial value is never sent.
                var viewTree = ""
                try {
                    // If the guard reported crashing or the reference read failed, weakReference
                    // is still null, and the !! throws into the outer catch, which logs and
                    // returns.
                    val activity = weakReference!!.get() as Activity?
                    val rootView = EarningsFragment.rootViewOf(activity)
                    // A cleared activity reference, or an activity without a root view, ends the
                    // run without any log.
                    if (activity == null || rootView == null) {
                        return
                    }
                    // The activity class's simple name becomes the screenname field. For example,
                    // a class MainActivity gives "MainActivity".
                    val simpleName = activity.javaClass.simpleName
                    // enabled stays false when IndexingManager is flagged as crashing or when
                    // reading the flag throws. Either case skips indexing.
                    var enabled = false
                    if (!ErrorGuard.isCrashing(IndexingManager::class.java)) {
                        try {
                            enabled = IndexingManager.enabledFlag.get()
                        } catch (th: Throwable) {
                            ErrorGuard.handleThrowable(th, IndexingManager::class.java)
                        }
                    }
                    if (!enabled) {
                        return
                    }
                    // unityFlag is always null, so the Unity capture branch never runs.
                    val unityFlag: Boolean? = null
                    var screenshot = ""
                    if (unityFlag == true) {
                        InteropUtils.sendUnityMessage("CaptureViewHierarchy", "")
                        return
                    }
                    // The screenshot is taken on the indexer's UI handler; this timer thread
                    // blocks for at most one second waiting for it.
                    val futureTask = FutureTask(ScreenshotTask(rootView))
                    if (!ErrorGuard.isCrashing(ViewTreeIndexer::class.java)) {
                        try {
                            handler = indexer.uiHandler
                        } catch (th: Throwable) {
                            ErrorGuard.handleThrowable(th, ViewTreeIndexer::class.java)
                        }
                    }
                    // The capture runs on the thread that handler belongs to. The timer thread
                    // only waits on the FutureTask.
                    handler!!.post(futureTask)
                    try {
                        // On a timeout or a failed capture, the error is logged and screenshot
                        // keeps its initial value. The JSON is still built with that value.
                        screenshot = futureTask.get(1L, TimeUnit.SECONDS) as String
                    } catch (th: Exception) {
                        Log.e(ViewTreeIndexer.logTag(), "Failed to take screenshot.", th)
                    }
                    // The JSON has three keys: screenname, screenshot and view. The view key holds
                    // a one-element array with the serialised root view.
                    val json = JSONObject()
                    try {
                        json.put("screenname", simpleName)
                        json.put("screenshot", screenshot)
                        val views = JSONArray()
                        views.put(ViewTreeSerializer.serialize(rootView))
                        json.put("view", views)
                    } catch (e: JSONException) {
                        // A JSON failure is logged, and the partly filled object is still turned
                        // into viewTree.
                        Log.e(ViewTreeIndexer.logTag(), "Failed to create JSONObject")
                    }
                    viewTree = json.toString()
                    // The class-level crash check is repeated after the capture wait, so a crash
                    // flagged during that wait stops the send.
                    if (ErrorGuard.isCrashing(ViewTreeIndexer::class.java)) {
                        return
                    }
                    try {
                        // This overload checks the indexer instance rather than the class. If the
                        // check throws, the throwable is kept in failure and reported below
                        // instead of ending the run.
                        if (ErrorGuard.isCrashing(indexer)) {
                            return
                        }
                    } catch (th: Throwable) {
                        failure = th
                    }
                } catch (th: Exception) {
                    Log.e(
                        ViewTreeIndexer.logTag(),
                        "UI Component tree indexing failure!",
                        th,
                    )
                    return
                }
                // The tree is handed to the executor only when the crash check on indexer did not
                // throw; otherwise that throwable is reported below.
                val error = failure ?: try {
                    SdkConfig.executor().execute(ExceptionTask(23, viewTree, indexer))
                    return
                } catch (th: Throwable) {
                    try {
                        ErrorGuard.handleThrowable(th, indexer)
                        return
                    } catch (th2: Throwable) {
                        th2
                    }
                }
                try {
                    // The remaining throwable is reported at class level. A failure of that report
                    // is logged as an indexing failure, and this is the last step of run().
                    ErrorGuard.handleThrowable(error, ViewTreeIndexer::class.java)
                } catch (th: Exception) {
                    Log.e(
                        ViewTreeIndexer.logTag(),
                        "UI Component tree indexing failure!",
                        th,
                    )
                }
            }

        }
    }
}
