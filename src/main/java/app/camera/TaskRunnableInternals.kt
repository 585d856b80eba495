/*
 * Runs one job picked by action, casting target and argument to whatever that branch needs. Jobs
 * include an upload request, thread setup before a runnable, completing a result from a Callable,
 * releasing a semaphore permit, clearing callbacks, matching capture results, releasing a surface
 * and posting after a random delay. Any action without a branch, such as 0 or 17, goes to the else
 * branch, which passes argument as a String to target's c with false. A mismatched target or
 * argument fails its cast when run.
 */
package app.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.ArrayMap
import android.view.Surface
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import app.callback.CameraReadyCallback
import app.common.viewmodel.KycDocumentViewModel
import app.core2.TaskDispatcher
import app.support.Dispatcher
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import com.talrador.baseapp.WDYOfficer.Model.CancelEscortBooking
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.EscortRatingRequestModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptRequestModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel.TrackEscortDetailsResquestModel
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore
import officer.OfficerApiCallback
import officer.OfficerCallback
import officer.OfficerRepository
import okhttp3.MultipartBody
import torlanix.actions.ActionLambda

// Library internals that R8 merged into TaskRunnable (camera2 and CameraX steps, profile installer,
// Facebook app-event logging). No app code builds these actions; moved here unchanged and kept
// out of the build (see README "Out of the build").
class TaskRunnableInternals(
    val action: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        // Read on every run, whatever the action, though only action 15 uses it.
        val logger = w4.f_2.a
        // Every branch returns right after its work, so exactly one job runs per call.
        when (action) {
            // Action 20 of TaskRunnable: no code builds it (officer media goes up through
            // DispatchRunnable's uploadEscortMediaImage case); moved unchanged.
            20 -> {
                val self = target as OfficerRepository
                val payload = argument as MultipartBody
                // Headers are read when the job runs, not when it is built.
                val headers = self.sessionPref.getHeaders()
                // The request is only enqueued and run returns at once; the reply is handled later
                // by the CameraReadyCallback given the repository.
                self.apiService.uploadMedia(headers, payload).enqueue(CameraReadyCallback(self))
                return
            }
            3 -> {
                val task = target as u7.a_2
                // Priority and StrictMode policy are set on the current thread before the runnable
                // runs; a null policy leaves the existing one in place.
                android.os.Process.setThreadPriority(task.c)
                val pol = task.d
                if (pol != null) {
                    StrictMode.setThreadPolicy(pol)
                }
                (argument as Runnable).run()
                // Nothing here restores the earlier priority or policy, so both stay set on this
                // thread after the runnable returns.
                return
            }
            4 -> {
                val self = target as Callable<*>
                val pa = argument as a2.a_2
                // The completion target comes from argument's b field, not from target, which
                // holds only the Callable.
                val st = pa.b as u7.g
                try {
                    // Success and failure both go to st; only Exception is caught, so Errors
                    // propagate.
                    st.j(self.call())
                } catch (e: Exception) {
                    st.k(e)
                }
                return
            }
            5 -> {
                val body = argument as Runnable
                // The body runs on this thread; an exception from it still propagates once the
                // finally block has run.
                val self = target as Uf.p0_2
                // This job only releases a permit and never acquires one, so each run adds one
                // permit to the semaphore.
                val sem = self.c as Semaphore
                try {
                    body.run()
                } finally {
                    // Runs even when body throws, so the permit is always returned before
                    // self.c().
                    sem.release()
                    self.c()
                }
                return
            }
            6 -> {
                val self = target as v.l_2
                val check = self.h()
                H.f_2.e(
                    true,
                    m4.m_2.A(m5.e_2(self, check)),
                    argument as o1.h_2,
                    ba.a_2.k()
                )
                return
            }
            7 -> {
                val reg = (target as v.l_2).m0
                // The set and the map live in reg's b and c fields and are cast on each run, so
                // reg must hold a HashSet and an ArrayMap there.
                val st = reg.b as HashSet<Any?>
                val cb = argument as E.j
                // The callback is removed from both the set and the map so neither keeps a stale
                // reference.
                st.remove(cb)
                (reg.c as ArrayMap<Any?, Any?>).remove(cb)
                return
            }
            8 -> {
                val cfg = argument as E.o_2
                (target as E.j).b(cfg)
                return
            }
            9 -> {
                val cb = argument as E.k
                (target as E.j).c(cb)
                return
            }
            10 -> {
                val self = target as v.j
                val matched = HashSet<v.k>()
                val pending = self.b as HashSet<v.k>
                // Matches are collected first and removed after the loop, so pending is not
                // modified while its iterator is in use.
                val iter = pending.iterator()
                while (iter.hasNext()) {
                    // Every pending item is offered the same capture result; an item whose b
                    // returns false stays pending for later results.
                    val item = iter.next()
                    if (item.b(argument as TotalCaptureResult)) {
                        matched.add(item)
                    }
                }
                if (!matched.isEmpty()) {
                    pending.removeAll(matched)
                }
                return
            }
            11 -> {
                val self = target as v.s_2
                val info = self.g0
                // The callback gets exactly one boolean answer on either path.
                val cb = argument as o1.h_2
                // With no info the callback gets false instead of a lookup.
                if (info == null) {
                    cb.a(false)
                } else {
                    val useCaseId = v.s_2.t(info)
                    cb.a(self.a.o(useCaseId))
                }
                return
            }
            // The Surface is released before its SurfaceTexture, so the two must come as target
            // and argument in that order.
            12 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
                return
            }
            13 -> {
                val self = target as v.s_2
                val key = argument as String
                // The log line is written before the lookup, so it appears even for a key that is
                // not in the map.
                self.q("Use case $key INACTIVE", null)
                val map = self.a.b as LinkedHashMap<String, Any?>
                // Clearing d keeps the entry while c is still true; it is removed only when both
                // flags are false. I() runs whether or not the key was present.
                if (map.containsKey(key)) {
                    val ref = map[key] as E.n0_2
                    ref.d = false
                    if (!ref.c) {
                        map.remove(key)
                    }
                }
                self.I()
                return
            }
            14 -> {
                // On API 28 and above the handler comes from w2.f_2.a; older versions use a plain
                // main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) w2.f_2.a(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so delay is 0..999 and the post fires after
                // 5000..5999 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                val ctx = argument as Context
                // The delay is drawn anew on each run: with nextInt returning 237, the post fires
                // after 5237 ms.
                handler.postDelayed(i.k(ctx, 1), (delay + 5000).toLong())
                return
            }
            15 -> {
                val appId = target as String
                val event = argument as m4.e_2
                // Each stage is skipped when F4.a_2.b reports its class; a Throwable is handed to
                // F4.a_2.a with that class and never rethrown.
                if (!F4.a_2.b(w4.a_2::class.java)) {
                    try {
                        // When this conversion throws, the logging call is never reached and the
                        // failure goes to the outer handler with w4.a_2's class.
                        val events = O5.a_2.r(event)
                        if (!F4.a_2.b(w4.f_2::class.java)) {
                            try {
                                // An exception from this call is caught by the inner handler, so
                                // it never reaches the outer catch.
                                logger.b(w4.c_2.CUSTOM_APP_EVENTS, appId, events)
                            } catch (e: Throwable) {
                                F4.a_2.a(e, w4.f_2::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        F4.a_2.a(e, w4.a_2::class.java)
                    }
                }
                return
            }
            16 -> {
                val self = target as String
                val p = argument as String
                y4.f_2.e
                y4.a_2.j(self, p, FloatArray(0))
                return
            }
            else -> {
                (target as z7.k).c(argument as String, false)
            }
        }
    }
}
