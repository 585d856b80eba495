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

/**
 * Runs one of many jobs chosen by action. Target and argument are cast per branch, so passing a
 * pair that does not match the action throws ClassCastException when run.
 */
class TaskRunnable(
    val action: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        val logger = w4.f_2.a
        when (action) {
            0 -> {
                val f = target as CameraCaptureFragment
                val t = argument as C.q_2
                val future = f.cameraProviderFuture
                // get() blocks the running thread until the provider future completes.
                val ctx = future.get() as androidx.camera.lifecycle.c_2
                try {
                    // ctx.c() is called before ctx.a binds the owner and use cases; a failure in
                    // either is logged under the fragment's tag, not rethrown.
                    ctx.c()
                    val own = f.y()
                    val p = f.preview
                    val ic = f.imageCapture
                    val cam = f.analysisUseCase
                    ctx.a(own, t, p, ic, cam)
                } catch (exc: Exception) {
                    ErrorLogger.logException(f.logTag, exc)
                }
                return
            }
            1 -> {
                val f = target as ImagePreviewFragment
                val req = argument as MultipartBody
                val vm = f.viewModelLazy.value as KycDocumentViewModel
                val obs = vm.submitKycDocument("PROFILE", req)
                val life = f.y()
                // The observer is registered against the fragment's lifecycle owner.
                obs.e(life, ObserverAdapter(ActionLambda(11, f, obs), 10))
                return
            }
            2 -> {
                val f = target as ImagePreviewFragment
                val ex = argument as Exception
                f.setLoading(false)
                val msg = ex.message
                // Loading is cleared in every case; the toast only appears for a non-null,
                // non-empty message.
                if (msg != null) {
                    val context = f.b0()
                    if (msg.length != 0) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }
                }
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
                return
            }
            4 -> {
                val self = target as Callable<*>
                val pa = argument as a2.a_2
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
                val self = target as Uf.p0_2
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
            12 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
                return
            }
            13 -> {
                val self = target as v.s_2
                val key = argument as String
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
                        val events = O5.a_2.r(event)
                        if (!F4.a_2.b(w4.f_2::class.java)) {
                            try {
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
            17 -> {
                val self = target as OfficerRepository
                val req = argument as EscortRatingRequestModel
                // Headers are read fresh for each request so the current session values are sent.
                val headers = self.sessionPref.getHeaders()
                self.apiService.submitEscortRating(headers, req).Q(OfficerCallback(self, 1))
                return
            }
            18 -> {
                val self = target as OfficerRepository
                val req = argument as CancelEscortBooking
                val headers = self.sessionPref.getHeaders()
                self.apiService.cancelEscortBooking(headers, req).Q(OfficerApiCallback(self, 0))
                return
            }
            19 -> {
                val self = target as OfficerRepository
                val req = argument as TrackEscortDetailsResquestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.trackEscortDetails(headers, req).Q(OfficerApiCallback(self, 1))
                return
            }
            20 -> {
                val self = target as OfficerRepository
                val payload = argument as MultipartBody
                val headers = self.sessionPref.getHeaders()
                self.apiService.uploadMedia(headers, payload).Q(CameraReadyCallback(self))
                return
            }
            21 -> {
                val self = target as OfficerRepository
                val spec = argument as ResponseOfficerStatusChangeRequestModel
                val headers = self.sessionPref.getHeaders()
                // The request spec is passed to the callback so the response can be handled
                // alongside what was sent.
                self.apiService.changeOfficerStatus(headers, spec).Q(TaskDispatcher(18, spec, self))
                return
            }
            22 -> {
                val self = target as OfficerRepository
                val req = argument as OnlineStatusRequestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.updateOnlineStatus(headers, req).Q(Dispatcher(16, self, req))
                return
            }
            23 -> {
                val self = target as OfficerRepository
                val data = argument as SendImageRoomModel
                val dao = self.appDB.mediaRoomTransaction()
                val db = dao.database
                // db.n() runs only after the insert returns, while db.j() in finally runs either
                // way, including when the insert throws.
                db.b()
                db.c()
                try {
                    dao.insertionAdapter.B(data)
                    db.n()
                } finally {
                    db.j()
                }
                return
            }
            24 -> {
                val self = target as OfficerRepository
                val req = argument as ResponseOfficerAcceptRequestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.acceptOfficerResponse(headers, req).Q(OfficerCallback(self, 0))
                return
            }
            25 -> {
                val self = target as Runnable
                val batcher = argument as U8.r_2
                try {
                    self.run()
                } finally {
                    // Runs even when self throws, so the batcher is always notified.
                    batcher.a()
                }
                return
            }
            else -> {
                (target as z7.k).c(argument as String, false)
            }
        }
    }
}
