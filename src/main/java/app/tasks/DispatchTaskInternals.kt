/*
 * Runs one of several camera, surface, stream and upload steps, chosen by id, casting param1 and
 * param2 to whatever that case needs. Cases 5 to 11 form one capture path: case 5 processes or
 * saves an image on the current thread and posts a DispatchTask with id 6, 7 or 8 to the main
 * thread. Those cases mark the pending request complete and hand the image, the saved result or
 * the error to the request's executor, the last two as ids 11 and 10, which call the callback's
 * onSaved or onError. Other cases log surface termination, time out a future, start or stop a
 * preview stream, upload with a latch, and register GL surfaces.
 */
package app.tasks

import com.talrador.baseapp.Repository.Socket.Services.SocketService
import androidx.camera.view.PreviewView
import androidx.lifecycle.LiveData
import android.graphics.SurfaceTexture
import android.view.Surface
import app.camerautil.CameraLogger
import app.camerautil.FutureAdapter
import app.capture.PendingRequest
import app.capture.SurfaceCallback
import app.capture.SurfaceCallbackHolder
import app.capture.SurfaceRequest
import app.capture.SurfaceRequestHolder
import app.capture.SurfaceRequestHolderCallback
import app.capture.SurfaceRequestRegistry
import app.checks.ResultDispatcher
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResultCallback
import app.consumer.ResultCallbackHolder
import app.core.tasks.SimpleSpring
import app.delegates.DelegateTask
import app.dispatch.MessageTask
import app.dispatch.TaggedDelegate
import app.dispatch2.ApiResponse
import app.dispatch2.CameraHandle
import app.dispatch2.CoroutineTarget
import app.dispatch2.EventReceiver
import app.dispatch2.LabelView
import app.dispatch2.PopupView
import executors.CameraExecutors as Executors
import app.futures.FutureCallback
import app.futures.ImageFuture
import app.futures.ResultCallbackFuture
import app.futures.ValueFuture
import app.maps.CameraException
import app.maps.CameraRequest
import app.maps.CameraSession
import app.maps.CameraSessionTask
import app.maps.ClosableResource
import app.maps.LiveDataObserver
import app.maps.Observer
import app.maps.SaveLocationTask
import app.preview.StreamState
import app.preview.StreamStateFunction
import app.preview.SurfaceRequestRegistry3
import app.priority.CameraPriority
import app.processing.SurfaceHolder
import app.processing.SurfaceHolderCallback
import app.processing.SurfaceListener
import app.processing.SurfaceRequestRegistry2
import app.processing.SurfaceWrapper
import app.ride.RideDataHolder
import app.support.MultiUseNode
import app.threads.ThreadChecks
import app.transport.TransportHub
import app.work.CameraTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * CameraX (image capture, deferrable surfaces, preview stream state, GL surface processing) and
 * datatransport cases that R8 merged into DispatchTask. No app code starts them; moved here
 * unchanged and kept out of the build (see README "Out of the build").
 */
class DispatchTaskInternals(
    val id: Int,
    val param1: Any?,
    val param2: Any?
) : Runnable {

    /**
     * An id with no case, such as 12 or 23, does nothing; a param of the wrong type for its case
     * fails with ClassCastException before any work is done.
     */
    override fun run() {
        when (id) {
            // Cases 1 and 3 only pass param1 to the receiver's accept; any exception from it
            // propagates out of run.
            1 -> {
                val dispatcher = param1 as CameraSession
                val owner = param2 as EventReceiver
                owner.accept(dispatcher)
            }
            // param2 may be null and is then skipped; param1 is closed first, and if that close
            // throws, the second resource is not closed.
            2 -> {
                val task1 = param1 as SaveLocationTask
                val task2 = param2 as SaveLocationTask?
                task1.close()
                task2?.close()
            }
            3 -> {
                val s = param1 as CameraSessionTask
                val r = param2 as EventReceiver
                r.accept(s)
            }
            4 -> {
                val o = param1 as Observer
                val l = param2 as LiveDataObserver
                o.onSurfaceRequested(l)
            }
            5 -> {
                val q = param1 as SurfaceCallbackHolder
                val r = param2 as SurfaceRequest
                val s = r.holder
                // Any processing failure is turned into a CameraException and sent to the main
                // thread as case 8, so the holder always ends in exactly one of 6, 7 or 8.
                try {
                    // A null outputOptions means an in-memory image result (case 6); otherwise the
                    // image is saved and case 7 delivers the saved result.
                    if (s.outputOptions == null) {
                        // processImage and saveImage run on the thread executing this case; only
                        // the delivery of the result moves to the main thread.
                        val imageProxy = q.processImage(r)
                        Executors.mainThreadExecutor().execute(DispatchTask(6, s, imageProxy))
                    } else {
                        val listenableFuture = q.saveImage(r)
                        Executors.mainThreadExecutor().execute(DispatchTask(7, s, listenableFuture))
                    }
                } catch (e: CameraException) {
                    Executors.mainThreadExecutor().execute(DispatchTask(8, s, e))
                } catch (e: OutOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                    // reach case 8 instead of escaping run.
                    Executors.mainThreadExecutor().execute(DispatchTask(8, s, CameraException("Processing failed due to low memory.", e)))
                } catch (r1: RuntimeException) {
                    // A Throwable outside these three catches escapes run, and then none of 6, 7
                    // or 8 is posted.
                    Executors.mainThreadExecutor().execute(DispatchTask(8, s, CameraException("Processing failed.", r1)))
                }
            }
            6 -> {
                val st = param1 as SurfaceRequestHolder
                val proxy = param2 as ClosableResource
                val s = st.pendingRequest
                // The thread check comes before aborted is read, so the flag is only read on the
                // main thread, where case 5 posts this work.
                ThreadChecks.checkMainThread()
                // An aborted request has already been finished elsewhere, so no result or error is
                // delivered a second time.
                if (!s.aborted) {
                    val f = s.capture.future
                    // The capture future must already be done: the final result may only follow
                    // the captured callback, and this check enforces that order.
                    ResultDispatcher.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        f.isDone
                    )
                    // Marking the request complete comes before handing off to the request's
                    // executor, so later calls see it finished.
                    s.complete()
                    val request = s.request
                    val r = TaggedDelegate(request, proxy)
                    request.executor.execute(r)
                } else {
                    // On the live path the proxy goes to TaggedDelegate; here nothing else
                    // receives it, so it is closed.
                    proxy.close()
                }
            }
            // Same checks and ordering as case 6, but the saved result is forwarded as id 11; an
            // aborted request leaves param2 untouched.
            7 -> {
                val holder = param1 as SurfaceRequestHolder
                val b = param2 as SimpleSpring
                val s = holder.pendingRequest
                ThreadChecks.checkMainThread()
                if (!s.aborted) {
                    val f = s.capture.future
                    ResultDispatcher.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        f.isDone
                    )
                    s.complete()
                    val request = s.request
                    val r = DispatchTask(11, request, b)
                    request.executor.execute(r)
                }
            }
            // Same checks as case 7, forwarding the exception as id 10 to the request's executor.
            8 -> {
                val holder = param1 as SurfaceRequestHolder
                val s = holder.pendingRequest
                ThreadChecks.checkMainThread()
                if (!s.aborted) {
                    val f = s.capture.future
                    ResultDispatcher.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        f.isDone
                    )
                    s.complete()
                    // The cast sits after the aborted check, so an aborted request never inspects
                    // param2.
                    val e = param2 as CameraException
                    ThreadChecks.checkMainThread()
                    val request = s.request
                    val r = DispatchTask(10, request, e)
                    request.executor.execute(r)
                }
            }
            9 -> {
                val registry = param1 as SurfaceRequestRegistry
                val pendingRequest = param2 as PendingRequest
                registry.pendingRequests.remove(pendingRequest)
            }
            10 -> {
                val holderCallback = param1 as SurfaceRequestHolderCallback
                // A missing callback is reported as an IllegalStateException rather than a bare
                // null failure.
                val callback = holderCallback.callback ?: throw IllegalStateException("One and only one callback is allowed.")
                val exception = param2 as CameraException
                callback.onError(exception)
            }
            11 -> {
                val holderCallback = param1 as SurfaceRequestHolderCallback
                // Unlike case 10, a missing callback here fails with a NullPointerException from
                // the non-null assertion.
                val callback = holderCallback.callback!!
                val surface = param2 as SimpleSpring
                callback.onSaved(surface)
            }
            14 -> {
                val surface = param1 as LabelView
                val stackTrace = param2 as String
                try {
                    // Blocks until the surface's termination future completes, then decrements the
                    // total surface count for logging.
                    surface.terminationFuture.get()
                    surface.logCounts(LabelView.totalCount.decrementAndGet(), LabelView.usedCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    CameraLogger.error("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
                    // The lock is held while reading closed and useCount so the message shows a
                    // consistent snapshot.
                    synchronized(surface.lock) {
                        // Throwing inside synchronized still releases the lock, and the get
                        // failure is kept as the cause, so run ends abnormally on whatever thread
                        // executes it.
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                *arrayOf(surface, surface.closed, surface.useCount)
                            ), e
                        )
                    }
                }
            }
            15 -> {
                val future = param1 as ImageFuture
                // Timeout path: if the future has not finished, the waiting callback gets a
                // TimeoutException and the future is cancelled with interruption.
                if (!future.isDone) {
                    val exception = TimeoutException("Cannot complete surfaceList within 5000")
                    (param2 as ResultCallback<*>).setException(exception)
                    future.cancel(true)
                }
            }
            // LiveData requires removeObserver to be called on the main thread, so this case must
            // run there.
            16 -> {
                val observable = param1 as MultiUseNode
                val adapter = param2 as ApiResponse
                (observable.liveData as LiveData<*>).removeObserver(adapter)
            }
            17 -> {
                val adapter = param1 as ApiResponse
                // Updates after the adapter is deactivated are ignored.
                if (adapter.active.get()) {
                    val target = param2 as CoroutineTarget
                    val observer = adapter.observer
                    // Trace: OPEN with no stream running starts a new chain; OPEN with one running
                    // does nothing; CLOSED with one running cancels it; CLOSED with none only sets
                    // IDLE.
                    val state = target.state
                    val idle = StreamState.IDLE
                    // Closing, closed, releasing or released states take the else branch, which
                    // stops the stream; only opening, open or pending-open can start one.
                    if (state != PopupView.CLOSING && state != PopupView.CLOSED && state != PopupView.RELEASING && state != PopupView.RELEASED) {
                        // streamStarted guards against starting a second stream while one is
                        // already running.
                        if ((state == PopupView.OPENING || state == PopupView.OPEN || state == PopupView.PENDING_OPEN) && !observer.streamStarted) {
                            // The state is reset to IDLE before the new chain starts, as the stop
                            // branch also does.
                            observer.updateState(idle)
                            // This list goes both to the starting DelegateTask and to the
                            // RideDataHolder on the final listener, so both work on the same
                            // instance.
                            val arrayList = ArrayList<Any>()
                            val camera = observer.camera as CameraHandle
                            val start = ResultCallbackFuture.from(FutureAdapter.getFuture(DelegateTask(observer, camera, arrayList, 2)))
                            // Steps are chained on the direct executor, so each transform runs on
                            // whatever thread completed the previous future.
                            val chained = ValueFuture.transformAsync(start, StreamStateFunction(observer), Executors.directExecutor())
                            val flow = ValueFuture.transformAsync(chained, MessageTask(StreamStateFunction(observer), 6), Executors.directExecutor())
                            observer.flowFuture = flow
                            val holder = RideDataHolder(observer, arrayList, camera)
                            flow.addListener(FutureCallback(0, flow, holder), Executors.directExecutor())
                            // Set only after the chain is built and stored, so a later stop can
                            // find flowFuture to cancel.
                            observer.streamStarted = true
                        }
                    } else {
                        observer.updateState(idle)
                        if (observer.streamStarted) {
                            observer.streamStarted = false
                            val future = observer.flowFuture as ResultCallbackFuture<*>?
                            if (future != null) {
                                // Cancelled without interruption; clearing the reference keeps a
                                // later stop from cancelling it again.
                                future.cancel(false)
                                observer.flowFuture = null
                            }
                        }
                    }
                }
            }
            18 -> {
                // Any Exception from the upload is swallowed so the latch is always counted down,
                // releasing a thread waiting on it.
                val task = param1 as CameraTask
                try {
                    val context = task.transport.context.withPriority(CameraPriority.HIGHEST)
                    TransportHub.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {}
                (param2 as CountDownLatch).countDown()
            }
            19 -> {
                val registry = param1 as SurfaceRequestRegistry2
                val callback = param2 as SurfaceHolderCallback
                val surfaceListener = registry.glExecutor
                val callback2 = SurfaceCallback(2, registry, callback)
                // Executor and close listener are set under the lock and closed is read in the
                // same section, so a close racing with registration is still seen and notified
                // below.
                val closed = synchronized(callback.lock) {
                    callback.executor = surfaceListener
                    callback.closeListener = callback2
                    callback.closed
                }
                if (closed) {
                    callback.notifyClose()
                }
                val surface = callback.surface
                val renderer = registry.renderer
                // Both checks run before the map is touched; if one throws, the callback's
                // executor and close listener stay set but no surface is recorded.
                renderer.checkInitialized(true)
                renderer.checkGlThread()
                val outputSurfaces = renderer.outputSurfaceMap
                // A new surface is mapped to NO_OUTPUT_SURFACE; an existing mapping is kept
                // unchanged.
                if (!outputSurfaces.containsKey(surface)) {
                    outputSurfaces.put(surface, SurfaceHolder.NO_OUTPUT_SURFACE)
                }
                // The registry records the callback's surface even when the renderer map already
                // held it.
                registry.outputSurfaces.put(callback, surface)
            }
            20 -> {
                val registry = param1 as SurfaceRequestRegistry2
                val listener1 = param2 as SurfaceListener
                registry.listeners.add(listener1)
            }
            21 -> {
                val registry = param1 as SurfaceRequestRegistry2
                // The count rises before the renderer checks, so it stays incremented even if a
                // check throws.
                registry.inputSurfaceCount += 1
                val renderer = registry.renderer
                renderer.checkInitialized(true)
                // The renderer must be initialised and this must run on its GL thread before a
                // texture-backed SurfaceTexture is created.
                renderer.checkGlThread()
                val surfaceTexture = SurfaceTexture(renderer.textureName)
                val source = param2 as LiveDataObserver
                // For a 1280x720 resolution the buffer is set to 1280 by 720.
                val size = source.resolution
                // The buffer size is set to the requested resolution before the Surface is handed
                // out, so producers write frames at that size.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val surfaceWrapper = SurfaceWrapper(registry, surfaceTexture, surface)
                // The wrapper gets both the texture and the surface, so whoever later uses it can
                // reach both.
                source.provideSurface(surface, registry.glExecutor, surfaceWrapper)
                // The frame listener is registered after providing the surface; frame callbacks
                // arrive on glHandler.
                surfaceTexture.setOnFrameAvailableListener(registry, registry.glHandler)
            }
            // The reference must already hold a ResultCallbackHolder; an empty reference fails at
            // the cast.
            22 -> {
                val callback = param1 as SurfaceHolderCallback
                val callbackRef = param2 as AtomicReference<*>
                (callbackRef.get() as ResultCallbackHolder).accept(CameraRequest(callback))
            }
            // provider.value must already be a PreviewView; the surface request goes straight to
            // its surface provider.
            27 -> {
                val provider = param1 as SimpleSpring
                val source = param2 as LiveDataObserver
                (provider.value as PreviewView).mSurfaceProvider.onSurfaceRequested(source)
            }
            28 -> {
                val registry = param1 as SurfaceRequestRegistry3
                val request = registry.surfaceRequest
                // The request and resolution are cleared only when param2 is the same current
                // request object, so a stale request does not reset a newer one.
                if (request != null && request === param2 as LiveDataObserver) {
                    registry.surfaceRequest = null
                    registry.resolution = null
                }
                // The not-in-use listener is called regardless, then cleared so it runs only once.
                val listener = registry.surfaceNotInUseListener
                if (listener != null) {
                    listener.onDone()
                    registry.surfaceNotInUseListener = null
                }
            }
        }
    }
}
