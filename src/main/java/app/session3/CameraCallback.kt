// Out of the build. R8 merged this class from library roles (Crashlytics crash-time report
// continuation, CameraX capture options and session wrappers, RecyclerView list updates, analytics
// event logging, a map cancel callback); no app code names or constructs CameraCallback, so the
// whole class was moved here unchanged from CameraCallback.kt.
package app.session3

import timber.log.Timber

import app.maps.Cancelable

import app.dispatch2.CaptureOptions
import app.dispatch2.CaptureState

import observers.ApplyObserver

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.compose.ui.platform.c0_2

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import kotlin.jvm.internal.m_2

import maps.MapCallback

import search.SearchHandler

import app.ride2.RideMapFragment

import tracking.session.CrashContext
import tracking.session.CrashReporter

import services.AnalyticsService
import services.ServiceLocator

import lists.ListUpdater

import registry.SessionRegistry

import sessions.CaptureSessionApi28

import settings.AppSettings

import compat.CaptureSessionBase

import capture.CaptureCallback

import analytics.AnalyticsLogger

/**
 * Every role method casts target to the type it needs, so the constructor used decides which
 * methods work; calling any other one throws ClassCastException.
 */
class CameraCallback(val target: Any) : Cancelable, CaptureCallback, SuccessContinuation<Any?, Void>, MapCallback {
    constructor(observer: ApplyObserver) : this(observer as m_2)
    /**
     * Code 8 wraps the analytics service found through the locator, 11 a new search handler, and
     * any other number falls back to capture options.
     */
    constructor(i: Int) : this(when (i) {
        8 -> ServiceLocator.instance.get(AnalyticsService::class.java) as AnalyticsService
        11 -> SearchHandler()
        else -> CaptureOptions.create()
    })

    constructor(crashContext: CrashContext, str: String) : this(crashContext as Any)
    // Level 28 and newer get their own session wrapper
    constructor(cameraCaptureSession: CameraCaptureSession, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= 28) CaptureSessionApi28(cameraCaptureSession, null)
        else CaptureSessionBase(cameraCaptureSession, c0_2(handler, 28))
    )
    override fun onCancel() { Timber.tag("CANCEL_CALLED_TAG") }
    override fun markFirstCameraMove() { (target as RideMapFragment).isFirstCameraMove = true }
    override fun onEvent(bundle: Bundle) { (target as AnalyticsLogger).logEvent("clx", "_ae", bundle) }
    // Unregisters the observer while holding the registry lock
    fun dispose() {
        // The cast runs before the lock is taken, so a wrong target type fails without entering
        // the synchronized block.
        val observer = target as m_2
        synchronized(SessionRegistry.lock) { SessionRegistry.observers.remove(observer) }
    }
    /**
     * For example start 3 and count 2 tell the list that positions 3 and 4 are new.
     */
    fun onInserted(start: Int, count: Int) { (target as ListUpdater).observable.notifyItemRangeInserted(start, count) }
    fun onRemoved(start: Int, count: Int) { (target as ListUpdater).observable.notifyItemRangeRemoved(start, count) }
    override fun getCaptureState(): CaptureState { throw NullPointerException() }
    /**
     * The camera2 key goes through createKey before it is stored in the options with its value.
     */
    fun <T> setCaptureRequestOption(key: CaptureRequest.Key<T>, t: T) { (target as CaptureOptions).insertOption(DriverViewModelOne.createKey(key), t) }
    /**
     * Null settings end in an already completed task; otherwise pending reports are sent and an
     * upload starts on the reporter's worker executor, and the returned task finishes once both
     * do.
     */
    override fun then(obj: Any?): Task<Void> {
        // The nullable cast lets a missing settings object reach the check below instead of
        // throwing.
        val appSettings = obj as AppSettings?
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        val crashReporter = (target as CrashContext).reporter
        // whenAll waits for both tasks, so the caller's chain does not go on until sending and
        // uploading have finished.
        return Tasks.whenAll(CrashReporter.sendPending(crashReporter), crashReporter.uploader.upload(null, crashReporter.worker.executor))
    }
}
