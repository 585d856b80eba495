/*
 * Runs one of many deferred operations selected by taskId. Each branch reads its inputs from the
 * three untyped slots receiver, argument and extra, cast to the classes that branch expects. Most
 * branches pass the slots straight to one call on the receiver. The longer ones keep bookkeeping
 * in a fixed order: removing a finished worker wrapper before notifying listeners under the
 * processor lock; writing mutations locally and filing their completion source before the write
 * pipeline is refilled; and allocating a query target, then raising the stored maxima before
 * saving metadata. An unmatched taskId does nothing, and a slot of the wrong class fails at its
 * cast.
 */
package app.dispatch2

import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.util.ArrayMap
import android.view.Surface
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.api.typetokens.ApiCallTask
import app.api.typetokens.ApiRequestTask
import app.api.typetokens.ApiResponseTask
import app.api.typetokens.RouteRequester
import app.api.typetokens.NoOpResultHandler
import app.api.typetokens.RepositoryDependencies
import app.api.typetokens.RideRepository
import app.auth.User
import logging.ErrorLogger
import app.camera.CameraStateController
import app.camera.UseCaseState
import app.camera.core.CaptureConfig
import app.camera.core.SurfaceRequest
import app.camera2.CameraController
import app.capture.CaptureJob
import app.capturesession.SessionCallbackAdapter
import app.capturesession.SessionCallbackCompat
import app.chart.Resource
import app.chart.ResourceStatus
import app.context.LocationState
import app.core2.EntryHandler
import app.core2.SwitchCallback
import app.db.converters.CommonDocumentListType
import app.db.converters.DocumentListType
import app.db.converters.OtherDocumentListType
import app.db.dao.ServiceAreaDaoHelper
import app.db.query.DocumentSetup
import app.dispatch.TaskRunnable
import app.dispatch4.AsyncEventListener
import app.dispatch4.BackgroundTask
import app.dispatch4.FirestoreClient
import app.dispatch4.QueryTarget
import app.dispatch4.WriteMutationsTask
import app.dispatch5.LocalStore
import app.dispatch5.LocalWriteResult
import app.dispatch5.QueryPurpose
import app.dispatch5.TargetAllocation
import app.dispatch5.TargetData
import app.emoji.FontLoadTask
import app.executor.MetadataLoaderCallback
import app.executor.SequentialExecutor
import app.firestore.StoreException
import app.fonts.EmojiConfigFactory
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResultCallback
import retrofit2.Call
import retrofit2.Response
import app.http.CallbackCall
import retrofit2.Callback
import app.listeners.SurfaceReadyListener
import location.LocationUtils
import app.messaging.IntentHandler
import app.model.Mutation
import app.network.ResponseHandler
import app.network.ResponseHandlerFactory
import app.scanner.ObserverAdapter
import app.preview.SurfaceViewImplementation
import app.professional.packages.ProfessionalImageFragment
import app.remote.RemoteStore
import app.ride.request.HeightCallback
import app.ride.request.ProgressTicker
import app.ride.request.RideItemAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.support.MultiUseNode
import app.tasks.DispatchTask
import app.time.Timestamp
import views.ViewFinder
import app.work.ExecutionListener
import app.work.Processor
import app.work.WorkerWrapper
import app.work.future.ListenableResult
import app.work.future.SettableResult
import androidx.work.Logger
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import officer.OfficerRepository
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.RequestModel.BookingDetailByIdReqModel
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.HeatMap.LatLngWithServiceAreaId
import com.talrador.baseapp.Repository.database.Model.NewRegistration.OtherDocumentFieldModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.appConfig.MapSettingsModel
import com.sinch.android.rtc.internal.client.calling.JsepMessage
import com.sinch.android.rtc.internal.client.calling.peerconnection.DefaultPeerConnectionClient
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionInstance
import com.sinch.android.rtc.internal.natives.PubSubscriber
import com.sinch.android.rtc.internal.service.pubnub.PubNubListener
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.PeerConnection
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame

// Library internals that R8 merged into DispatchRunnable (CameraX, WorkManager, Firestore, emoji2,
// Sinch/WebRTC, Retrofit executor callbacks, Firebase Messaging). No app code builds these tasks;
// moved here unchanged and kept out of the build (see README "Out of the build").
class DispatchRunnableInternals(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Runnable {
  /**
   * The slots are fixed at construction, so one instance performs the same operation on the same
   * objects each time it runs.
   */
  override fun run() {
    when (taskId) {
      0 -> {
        val job = argument as CaptureJob
        val callback = extra as ResultCallback<*>
        // The job is not run here. It is wrapped with its completer in a DispatchTask with code
        // 15, and that task is handed to the sequential executor, which decides when it runs.
        val task = DispatchTask(15, job, callback)
        (receiver as SequentialExecutor).execute(task)
      }
      1 -> {
        val liveData = (receiver as MultiUseNode).first as MutableLiveData<Any?>
        // The previous observer may be null on the first attachment. When present, it is removed
        // before the new one is added, so the live data never delivers to both at once.
        val previous = argument as ForwardingObserver?
        if (previous != null) {
          liveData.removeObserver(previous)
        }
        // An observer added with observeForever stays attached until something removes it, for
        // example a later run that passes this observer as argument.
        liveData.observeForever(extra as ForwardingObserver)
      }
      3 -> {
        val logger = receiver as CameraStateController
        // Exactly one of the two runnables runs, chosen by isOpen at the moment this task runs:
        // argument when open, extra otherwise.
        if (logger.isOpen) {
          (argument as Runnable).run()
        } else {
          (extra as Runnable).run()
        }
      }
      4 -> {
        val captureRequest = argument as CaptureConfig
        val callback = extra as ResultCallback<Any?>
        val logger = receiver as CameraStateController
        try {
          logger.captureHandler.submitCapture(captureRequest)
          // The completer gets null only after submitCapture returns normally. A RuntimeException
          // goes to setException, but any other Throwable is not caught and leaves the completer
          // unset.
          callback.set(null)
        } catch (e: RuntimeException) {
          callback.setException(e)
        }
      }
      5 -> {
        val callback = receiver as EntryHandler
        callback.handle(argument as UseCaseState, extra as Map.Entry<*, *>)
      }
      6 -> {
        val surfaceViewImpl = (receiver as SurfaceViewImplementation).requestCallback
        // The current request is closed in both branches, so the earlier request is let go whether
        // the incoming one is accepted or cancelled.
        surfaceViewImpl.closeCurrentRequest()
        val cancelPending = surfaceViewImpl.cancelPending
        val request = argument as SurfaceRequest
        if (cancelPending) {
          // The flag is cleared before cancelling, so one pending cancellation consumes exactly
          // one incoming request, and the next request is accepted normally.
          surfaceViewImpl.cancelPending = false
          request.cancel()
          // The cancellation completer is completed with null right after cancel, so anything
          // waiting on the cancellation finishes in this same run.
          request.cancellationCompleter.setResult(null)
        } else {
          surfaceViewImpl.surfaceRequest = request
          surfaceViewImpl.readyListener = extra as SurfaceReadyListener
          val surfaceSize = request.resolution
          // The target size is the requested resolution. It is stored before tryToComplete, which
          // runs after surfaceDrawn is reset.
          surfaceViewImpl.targetSize = surfaceSize
          // surfaceDrawn is reset so the previous request's drawn state is not carried over to the
          // new one.
          surfaceViewImpl.surfaceDrawn = false
          // When the current surface cannot satisfy the request yet, the holder is fixed to the
          // requested size and completion waits for a surface of that size.
          if (!surfaceViewImpl.tryToComplete()) {
            ViewFinder.debug("SurfaceViewImpl", "Wait for new Surface creation.")
            val sourceState = surfaceViewImpl.owner
            sourceState.surfaceView.getHolder().setFixedSize(surfaceSize.width, surfaceSize.height)
          }
        }
      }
      8 -> {
        val scheduler = receiver as Processor
        val future: ListenableResult = argument as SettableResult
        val job = extra as WorkerWrapper
        // reschedule starts as true and is replaced only when get succeeds. An interrupted wait or
        // a failed future leaves it true, so listeners are told to reschedule. For example, a
        // future that failed with ExecutionException still reports reschedule = true.
        var reschedule = true
        try {
          reschedule = future.get() as Boolean
        } catch (ignored: InterruptedException) {
        } catch (ignored: ExecutionException) {
        }
        // Removal and listener notification happen under the processor lock, so listeners see the
        // map already updated.
        synchronized(scheduler.lock) {
          val id = com.bumptech.glide.e_2.r(job.workSpec)
          val resultWork = id.workSpecId
          // The wrapper is removed only when the one mapped to this id is this job; a newer
          // wrapper under the same id stays in place.
          if (scheduler.getWorkerWrapper(resultWork) == job) {
            scheduler.removeWorkerWrapper(resultWork)
          }

          Logger.get().debug(Processor.TAG, "${Processor::class.java.simpleName} $resultWork executed; reschedule = $reschedule")
          val listeners = scheduler.executionListeners as ArrayList<ExecutionListener>
          for (listener in listeners) {
            // Every listener receives the same id object and the same reschedule value, in list
            // order, while the processor lock is still held.
            listener.onExecuted(id, reschedule)
          }

        }
      }
      9 -> {
        val eventListener = receiver as AsyncEventListener
        // When muted, the event and the error are both dropped.
        if (!eventListener.muted) {
          // The error slot is cast to a non-null StoreException, so a null there fails the cast,
          // but only when the listener is not muted.
          eventListener.listener.onEvent(argument, extra as StoreException)
        }
      }
      10 -> {
        val remoteStore = (receiver as FirestoreClient).syncEngine

        // The assertion runs before any mutation is read or written, so a failed check leaves
        // local storage and the callback map unchanged.
        remoteStore.assertCallback("writeMutations")
        val remoteStoreImpl = remoteStore.localStore as LocalStore
        // The timestamp is taken once, so every mutation in the batch shares the same local write
        // time.
        val timestamp = Timestamp(Date())
        val mutationKeys = HashSet<Any?>()
        val mutations = argument as List<Mutation>
        for (mutation in mutations) {
          // Keys go into a set, so several mutations on one document add a single key. For
          // example, three mutations touching two documents give a set of two keys.
          mutationKeys.add(mutation.key)
        }
        val mutationBatch = WriteMutationsTask(remoteStoreImpl, mutationKeys, mutations, timestamp)
        // The local write runs as one persistence transaction, and its batch id is what the
        // completion source is filed under.
        val taskD = remoteStoreImpl.persistence.runTransaction("Locally write mutations", mutationBatch) as LocalWriteResult
        val batchId = taskD.batchId
        val callbacksByUser = remoteStore.mutationCallbacks as HashMap<User, MutableMap<Int, TaskCompletionSource<*>>>
        var callbacks = callbacksByUser[remoteStore.currentUser as User]

        // The per-user map is created on first use, so a user with no earlier writes still gets
        // the callback stored.
        if (callbacks == null) {
          callbacks = HashMap()
          callbacksByUser[remoteStore.currentUser as User] = callbacks
        }
        // The completion source is registered before snapshots are emitted and the pipeline is
        // filled, so an acknowledgement arriving on that path can find it.
        callbacks[batchId] = extra as TaskCompletionSource<*>
        remoteStore.emitNewSnapshots(taskD.changes, null)
        (remoteStore.remoteStore as RemoteStore).fillWritePipeline()
      }
      11 -> {
        val listenerWatchChange = receiver as LocalStore
        val idGenerator = listenerWatchChange.targetIdGenerator
        val targetId = idGenerator.nextId
        // Ids advance by two per allocation, so every id from this generator keeps the parity of
        // its starting value. For example, a generator at 2 assigns 2 and then holds 4.
        idGenerator.nextId = targetId + 2
        val newTarget = argument as TargetAllocation
        // The id is written onto the allocation object before the target data is built, so the
        // caller reads both from the same allocation.
        newTarget.targetId = targetId
        // The new target is stamped with the current sequence number from the reference delegate,
        // and that value is what raises highestListenSequenceNumber below.
        val targetType = listenerWatchChange.persistence.referenceDelegate().currentSequenceNumber()
        val queryData = TargetData(extra as QueryTarget, targetId, targetType, QueryPurpose.LISTEN)
        newTarget.targetData = queryData
        val targetMetadata = listenerWatchChange.targetCache
        // The target data is added to the cache before the maxima are compared, and all of it is
        // persisted by the one saveMetadata call at the end.
        targetMetadata.addTargetData(queryData)
        val resumeToken = queryData.targetId
        // The highest target id and highest sequence number only ever move up; a lower value from
        // this allocation leaves them as they were.
        if (resumeToken > targetMetadata.highestTargetId) {
          targetMetadata.highestTargetId = resumeToken
        }
        val snapshotVersion = queryData.sequenceNumber
        if (snapshotVersion > targetMetadata.highestListenSequenceNumber) {
          targetMetadata.highestListenSequenceNumber = snapshotVersion
        }
        val targetCount = targetMetadata.targetCount
        // The count rises by one per allocation and is written out together with the two maxima in
        // a single saveMetadata call.
        targetMetadata.targetCount = targetCount + 1L
        targetMetadata.saveMetadata()
      }
      12 -> {
        val initializer = receiver as FontLoadTask
        val loadState = argument as MetadataLoaderCallback
        val executor = extra as ThreadPoolExecutor
        try {
          val emojiFont = EmojiConfigFactory.create(initializer.context)
          if (emojiFont == null) {
            // A missing font provider is turned into an exception inside the try, so it takes the
            // same failure path as any other load error.
            throw RuntimeException("EmojiCompat font provider not available on this device.")
          }
          val loader = emojiFont.b as androidx.emoji2.text.q_2
          synchronized(loader.d) {
            loader.f = executor
          }
          (emojiFont.b as androidx.emoji2.text.i_2).a(androidx.emoji2.text.k(loadState, executor))
        } catch (t: Throwable) {
          // On any failure, the callback is told first and the executor is then shut down, so no
          // further loading work runs on it. On the success path the executor is left running for
          // the loader.
          loadState.onFailed(t)
          executor.shutdown()
        }
      }
      13 -> {
        val client = receiver as DefaultPeerConnectionClient
        // Branches 13, 14 and 15 pass the receiver and both slots unchanged to a static helper of
        // the receiver's class. Each slot must already be of the cast type.
        DefaultPeerConnectionClient.t(client, argument as String, extra as JsepMessage)
      }
      14 -> {
        val client = receiver as DefaultPeerConnectionClient
        val newState = argument as PeerConnection.IceConnectionState
        val instance = extra as PeerConnectionInstance
        DefaultPeerConnectionClient.r(client, newState, instance)
      }
      15 -> {
        val liveConf = receiver as PubNubListener
        PubNubListener.b(liveConf, argument as PubSubscriber, extra as String)
      }
      20 -> {
        val call = (receiver as MultiUseNode).second as CallbackCall
        // A call cancelled by the time this runs is reported through onFailure with an
        // IOException, even if a response is present.
        val isCancelled = call.delegate.isCanceled()
        val callback = argument as Callback
        if (isCancelled) {
          callback.onFailure(call, IOException("Canceled"))
        } else {
          callback.onResponse(call, extra as Response)
        }
      }
      21 -> {
        val call = (receiver as MultiUseNode).second as CallbackCall
        (argument as Callback).onFailure(call, extra as Throwable)
      }
      23 -> {
        val action = argument as Intent
        val tcs = extra as TaskCompletionSource<Any?>
        val intent = receiver as IntentHandler
        // The completion source is set in finally, so waiters finish even when handling the intent
        // throws; the exception still propagates.
        try {
          intent.handleIntent(action)
        } finally {
          tcs.setResult(null)
        }
      }
      24 -> {
        val renderer = receiver as EglRenderer
        val context = argument as EglBase.Context
        val configAttributes = extra as IntArray
        // Branches 24, 25 and 26 forward the renderer and both slots unchanged to static helpers
        // on the renderer's class.
        EglRenderer.a(renderer, context, configAttributes)
      }
      25 -> {
        val renderer = receiver as EglRenderer
        val context = argument as CountDownLatch
        val data = extra as EglRenderer.FrameListener
        EglRenderer.b(renderer, context, data)
      }
      26 -> {
        val renderer = receiver as VideoFileRenderer
        val context = argument as VideoFrame.I420Buffer
        val frame = extra as VideoFrame
        VideoFileRenderer.a(renderer, context, frame)
      }
      27 -> {
        // The callback and its executor are added together, so every registered callback has an
        // executor entry.
        val data = (receiver as CameraController).callbackRegistry
        val context = data.callbacks as HashSet<SessionStateCallback>
        val attributes = extra as SessionStateCallback
        // add on a HashSet ignores a callback that is already present, while put replaces its
        // executor. Registering the same callback twice therefore keeps one entry with the later
        // executor.
        context.add(attributes)
        val config = data.callbackExecutors as ArrayMap<SessionStateCallback, Executor>
        val regionObserverState = argument as Executor
        config.put(attributes, regionObserverState)
      }
      28 -> {
        val adapterCallback = (receiver as SessionCallbackAdapter).callback
        val logger = argument as CameraCaptureSession
        val fragment = extra as Surface
        // The surface-prepared event is forwarded through SessionCallbackCompat to the callback
        // wrapped by the adapter, with the session and surface unchanged.
        SessionCallbackCompat.onSurfacePrepared(adapterCallback, logger, fragment)
      }
    }
  }
}
