/*
 * Runnable whose action code selects one job, with target and argument cast to the types that job
 * expects. A camera job binds use cases to the fragment's view lifecycle. Image preview jobs
 * submit a KYC document and show errors. OfficerRepository jobs enqueue authenticated API calls or
 * insert a media row inside a database transaction. Action 25 runs a wrapped task and then
 * advances its executor. An action code without a branch does nothing, and a target or argument of
 * the wrong type throws ClassCastException.
 */
package app.camera

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import executors.GuardedExecutor
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.ArrayMap
import android.view.Surface
import android.widget.Toast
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

class TaskRunnable(
    val action: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val f = target as CameraCaptureFragment
                val t = argument as CameraSelector
                val future = f.cameraProviderFuture
                // get() blocks until the provider future completes and throws ExecutionException
                // if it failed; that happens outside the try below, so such a failure is not
                // logged here.
                val ctx = future.get() as ProcessCameraProvider
                try {
                    // unbindAll is called before bindToLifecycle binds the owner and use cases; a failure in
                    // either is logged under the fragment's tag, not rethrown.
                    ctx.unbindAll()
                    val own = f.viewLifecycleOwner
                    val p = f.preview
                    val ic = f.imageCapture
                    val cam = f.camera
                    ctx.bindToLifecycle(own, t, p, ic, cam)
                } catch (exc: Exception) {
                    ErrorLogger.logException(f.logTag, exc)
                }
                return
            }
            1 -> {
                val f = target as ImagePreviewFragment
                val req = argument as MultipartBody
                val vm = f.viewModelLazy.value as KycDocumentViewModel
                // The document is always submitted with the type PROFILE, and the result is
                // observed against the view lifecycle owner rather than the fragment itself.
                val obs = vm.submitKycDocument("PROFILE", req)
                val life = f.viewLifecycleOwner
                obs.observe(life, ObserverAdapter(ActionLambda(11, f, obs), 10))
                return
            }
            2 -> {
                val f = target as ImagePreviewFragment
                val ex = argument as Exception
                // Loading is cleared first; a toast appears only for a non-null, non-empty
                // message.
                f.setLoading(false)
                val msg = ex.message
                if (msg != null) {
                    val context = f.requireContext()
                    if (msg.length != 0) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }
                }
                return
            }
            17 -> {
                val self = target as OfficerRepository
                val req = argument as EscortRatingRequestModel
                // Each API job reads headers from sessionPref when it runs, then enqueues the
                // request, so the response arrives on the given callback instead of being returned
                // here.
                val headers = self.sessionPref.getHeaders()
                self.apiService.submitEscortRating(headers, req).enqueue(OfficerCallback(self, 1))
                return
            }
            18 -> {
                val self = target as OfficerRepository
                val req = argument as CancelEscortBooking
                val headers = self.sessionPref.getHeaders()
                // Cancel and track share OfficerApiCallback, told apart by codes 0 and 1; rating
                // and accept likewise share OfficerCallback with codes 1 and 0.
                self.apiService.cancelEscortBooking(headers, req).enqueue(OfficerApiCallback(self, 0))
                return
            }
            19 -> {
                val self = target as OfficerRepository
                val req = argument as TrackEscortDetailsResquestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.trackEscortDetails(headers, req).enqueue(OfficerApiCallback(self, 1))
                return
            }
            21 -> {
                val self = target as OfficerRepository
                val spec = argument as ResponseOfficerStatusChangeRequestModel
                val headers = self.sessionPref.getHeaders()
                // The request spec is handed to this callback along with the repository.
                self.apiService.changeEscortStatus(headers, spec).enqueue(TaskDispatcher(18, spec, self))
                return
            }
            22 -> {
                val self = target as OfficerRepository
                val req = argument as OnlineStatusRequestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.updateOfficerOnlineStatus(headers, req).enqueue(Dispatcher(16, self, req) as retrofit2.Callback<okhttp3.ResponseBody>)
                return
            }
            23 -> {
                val self = target as OfficerRepository
                val data = argument as SendImageRoomModel
                val dao = self.appDB.mediaRoomTransaction()
                val db = dao.database
                // setTransactionSuccessful runs only after the insert returns, while endTransaction
                // in finally runs either way, including when the insert throws.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    // The row goes through the DAO's insertion adapter directly, on whatever
                    // thread runs this job.
                    dao.insertionAdapter.insert(data)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return
            }
            24 -> {
                val self = target as OfficerRepository
                val req = argument as ResponseOfficerAcceptRequestModel
                val headers = self.sessionPref.getHeaders()
                self.apiService.acceptEscortBooking(headers, req).enqueue(OfficerCallback(self, 0))
                return
            }
            25 -> {
                val self = target as Runnable
                val batcher = argument as GuardedExecutor
                try {
                    // The wrapped task runs on the current thread, and scheduleNext sits in
                    // finally, so the executor is advanced even when the task throws.
                    self.run()
                } finally {
                    batcher.scheduleNext()
                }
                return
            }
        }
    }
}
