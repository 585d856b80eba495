package app.timers

import wrappers.WrapperTypeB
import screenshot.ScreenshotTask
import app.date.DateUtils2
import com.talrador.baseapp.Repository.Services.PhoneCallService
import com.talrador.baseapp.Utils.CustomProgressBar.AdCircleProgress
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity
import com.onesignal.W0_2
import androidx.fragment.app.e_2
import app.wallet.listeners.ExceptionTask
import elementlist.SdkConfig
import guard.ErrorGuard
import indexing.IndexingManager
import indexing.ViewTreeIndexer
import hierarchy.ViewTreeSerializer
import app.player.ChatNotifier
import dispatch.TaskDispatcher
import earnings.EarningsFragment
import unity.bridge.InteropUtils
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.os.Handler
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppTimerTask(
    val target: Any,
    val kind: Int,
) : TimerTask() {

    override fun run() {
        when (kind) {
            0 -> {
                // Counts one more second and formats the call time as [hh : ]mm : ss.
                val service = target as PhoneCallService
                // Called once per tick, so callDuration counts ticks; the text is only right if
                // the timer fires every second.
                service.callDuration++
                val totalSeconds = service.callDuration % 86400
                val remHours = totalSeconds % 3600
                val remMinutes = remHours % 60
                val hours = totalSeconds / 3600
                val minutes = remHours / 60
                val locale = DateUtils2.locale
                service.notificationText = if (hours > 0) {
                    String.format(locale, "%02d", hours) + " : " +
                        String.format(locale, "%02d", minutes) + " : " +
                        String.format(locale, "%02d", remMinutes)
                } else {
                    String.format(locale, "%02d", minutes) + " : " +
                        String.format(locale, "%02d", remMinutes)
                }
                service.broadcastCallData()
            }

            1 -> {
                val activity = target as SOSSecurityActivity
                val binding = activity.binding
                val profile = activity.elapsedTicks
                val progress = binding.actionLayout as AdCircleProgress
                // Progress is set from the count before the increment, so the first tick shows 0.
                progress.setAdProgress(profile)
                activity.elapsedTicks = activity.elapsedTicks + 1
                // Equality test: the timer is cancelled and the UI-thread task posted only on the
                // tick where elapsedTicks reaches requestCode.
                if (activity.elapsedTicks == activity.requestCode) {
                    val timer = activity.timer
                    timer?.cancel()
                    activity.runOnUiThread(WrapperTypeB(activity, 14))
                }
            }

            2 -> {
                val acsHelper = target as W0_2
                TaskDispatcher.dispatch(acsHelper)
            }

            3 -> {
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
                var handler: Handler? = null
                val indexer = target as ViewTreeIndexer
                var weakReference: Reference<*>? = null
                if (!crashing) {
                    try {
                        weakReference = indexer.activityReference
                    } catch (th: Throwable) {
                        try {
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
                var failure: Throwable? = null
                var viewTree = ""
                try {
                    // If the guard reported crashing or the reference read failed, weakReference
                    // is still null, and the !! throws into the outer catch, which logs and
                    // returns.
                    val activity = weakReference!!.get() as Activity?
                    val rootView = EarningsFragment.rootViewOf(activity)
                    if (activity == null || rootView == null) {
                        return
                    }
                    val simpleName = activity.javaClass.simpleName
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
                    handler!!.post(futureTask)
                    try {
                        screenshot = futureTask.get(1L, TimeUnit.SECONDS) as String
                    } catch (th: Exception) {
                        Log.e(ViewTreeIndexer.logTag(), "Failed to take screenshot.", th)
                    }
                    val json = JSONObject()
                    try {
                        json.put("screenname", simpleName)
                        json.put("screenshot", screenshot)
                        val views = JSONArray()
                        views.put(ViewTreeSerializer.serialize(rootView))
                        json.put("view", views)
                    } catch (e: JSONException) {
                        Log.e(ViewTreeIndexer.logTag(), "Failed to create JSONObject")
                    }
                    viewTree = json.toString()
                    if (ErrorGuard.isCrashing(ViewTreeIndexer::class.java)) {
                        return
                    }
                    try {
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
                    ErrorGuard.handleThrowable(error, ViewTreeIndexer::class.java)
                } catch (th: Exception) {
                    Log.e(
                        ViewTreeIndexer.logTag(),
                        "UI Component tree indexing failure!",
                        th,
                    )
                }
            }

            else -> {
                val v = target as ChatNotifier
                val mediaPlayer = v.mediaPlayer
                if (mediaPlayer == null) {
                    return
                }
                // Duration and position are read as 0 when not playing, which also guards the
                // division. Example: position 30000 of duration 120000 gives 25.
                val l = if (mediaPlayer.isPlaying) mediaPlayer.duration else 0
                val position = if (mediaPlayer.isPlaying) mediaPlayer.currentPosition else 0
                val percent = if (l > 0 && position > 0) (position * 100) / l else 0
                // Progress is published only while playing; a paused or stopped player sends
                // nothing.
                if (mediaPlayer.isPlaying) {
                    v.playbackProgress.update(Pair(percent, position.toLong()))
                    return
                }
            }
        }
    }
}
