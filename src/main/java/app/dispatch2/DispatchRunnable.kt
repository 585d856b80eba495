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
import app.api.typetokens.MapApiRepository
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

/** Runs one of several small tasks, chosen by [taskId], on the three captured objects. */
class DispatchRunnable(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Runnable {
  /**
   * Each branch casts receiver, argument and extra to the types that branch needs, so a taskId
   * paired with objects of other types fails with ClassCastException inside run, on whatever
   * thread runs it.
   */
  override fun run() {
    when (taskId) {
      0 -> {
        val job = argument as CaptureJob
        val callback = extra as ResultCallback<*>
        val task = DispatchTask(15, job, callback)
        (receiver as SequentialExecutor).execute(task)
      }
      1 -> {
        val liveData = (receiver as MultiUseNode).first as MutableLiveData<Any?>
        val previous = argument as ForwardingObserver?
        if (previous != null) {
          liveData.removeObserver(previous)
        }
        liveData.observeForever(extra as ForwardingObserver)
      }
      2 -> {
        val viewA = (receiver as ProgressTicker).view
        val item = argument as RideItemAdapter
        val id = extra as String
        // The width is held EXACTLY and height is UNSPECIFIED, so measuredHeight is the full
        // content height at the current width.
        try {
          viewA.measure(
              View.MeasureSpec.makeMeasureSpec(viewA.width, View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )
          (item.onHeightMeasured as HeightCallback).invoke(id, viewA.measuredHeight)
          // The view only grows here; when the content is shorter than the current height the
          // layout params are left alone.
          if (viewA.measuredHeight > viewA.height) {
            val params = viewA.layoutParams
            params.height = viewA.measuredHeight
            viewA.layoutParams = params
          }
        } catch (e: Exception) {
          ErrorLogger.logError("Error", e)
        }
      }
      3 -> {
        val logger = receiver as CameraStateController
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
        surfaceViewImpl.closeCurrentRequest()
        val cancelPending = surfaceViewImpl.cancelPending
        val request = argument as SurfaceRequest
        if (cancelPending) {
          surfaceViewImpl.cancelPending = false
          request.cancel()
          request.cancellationCompleter.setResult(null)
        } else {
          surfaceViewImpl.surfaceRequest = request
          surfaceViewImpl.readyListener = extra as SurfaceReadyListener
          val surfaceSize = request.resolution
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
      7 -> {
        val socketService = receiver as SocketService
        val areas = argument as ArrayList<*>
        val serviceAreaId = extra as String
        val dao = socketService.database.serviceAreaDao()
        val database: RoomDatabase = dao.database as AppDB_Impl
        // The insert is wrapped in a transaction and endTransaction runs in finally, so a failed
        // insert rolls back and the transaction is never left open.
        database.beginTransaction()
        try {
          ServiceAreaDaoHelper.insertAll(dao, areas)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        val context = LocationState.appContext
        val lat = LocationUtils.getLatitude()
        val lng = LocationUtils.getLongitude()
        // A coordinate of exactly 0.0 in either axis counts as no fix, so nothing is saved; a real
        // position on the equator or prime meridian is skipped as well.
        if (lat != 0.0 && lng != 0.0) {
          val model = LatLngWithServiceAreaId(lat, lng, serviceAreaId)
          val sessionPref = socketService.sessionPref
          val json = sessionPref.gson.toJson(model)
          val editor = sessionPref.editor
          // The pair is written only when an editor exists; with no editor the location is not
          // persisted.
          if (editor != null) {
            editor.putString("latLngWithServiceAreaId", json)
            editor.apply()
          }
        }
        // The area list is handed on to disk IO after the transaction and preference write above.
        socketService.appExecutors.singleExecutor.execute(TaskRunnable(areas, 24))
      }
      8 -> {
        val scheduler = receiver as Processor
        val future: ListenableResult = argument as SettableResult
        val job = extra as WorkerWrapper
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
            listener.onExecuted(id, reschedule)
          }

        }
      }
      9 -> {
        val eventListener = receiver as AsyncEventListener
        if (!eventListener.muted) {
          eventListener.listener.onEvent(argument, extra as StoreException)
        }
      }
      10 -> {
        val remoteStore = (receiver as FirestoreClient).syncEngine

        remoteStore.assertCallback("writeMutations")
        val remoteStoreImpl = remoteStore.localStore as LocalStore
        val timestamp = Timestamp(Date())
        val mutationKeys = HashSet<Any?>()
        val mutations = argument as List<Mutation>
        for (mutation in mutations) {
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
        idGenerator.nextId = targetId + 2
        val newTarget = argument as TargetAllocation
        newTarget.targetId = targetId
        // The new target is stamped with the current sequence number from the reference delegate,
        // and that value is what raises highestListenSequenceNumber below.
        val targetType = listenerWatchChange.persistence.referenceDelegate().currentSequenceNumber()
        val queryData = TargetData(extra as QueryTarget, targetId, targetType, QueryPurpose.LISTEN)
        newTarget.targetData = queryData
        val targetMetadata = listenerWatchChange.targetCache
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
            throw RuntimeException("EmojiCompat font provider not available on this device.")
          }
          val loader = emojiFont.b as androidx.emoji2.text.q_2
          synchronized(loader.d) {
            loader.f = executor
          }
          (emojiFont.b as androidx.emoji2.text.i_2).a(androidx.emoji2.text.k(loadState, executor))
        } catch (t: Throwable) {
          loadState.onFailed(t)
          executor.shutdown()
        }
      }
      13 -> {
        val client = receiver as DefaultPeerConnectionClient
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
      16 -> {
        val liveData = receiver as RideRepository
        val list = argument as String
        val resultLiveData = extra as MutableLiveData<Any?>
        val cached: RideNewInfoModel? = liveData.appDB.rideComponentBuilder().getRideNewInfo(list)
        if (cached != null) {
          resultLiveData.postValue(Resource(ResourceStatus.SUCCESS, cached, null))
        } else {
          val model = liveData.sessionPref
          var authToken = model.getTokenMap().get(model.tokenKey) as String?
          if (authToken == null) {
            authToken = ""
          }
          val body = BookingDetailByIdReqModel(list, professionalId = authToken)
          val tokenModel = model.getHeaders()
          val call: Call<ResponseBody> = liveData.apiService.getBookingDetailById(tokenModel, body)
          val connectionDetector = liveData.connectionDetector
          val hostSelectionInterceptor = liveData.appExecutors
          val response = liveData.errorMessageGet
          val loggingInterceptor = ResponseHandler(connectionDetector, hostSelectionInterceptor, response)
          resultLiveData.postValue(Resource(ResourceStatus.LOADING, null, null))
          // LOADING is posted before the connection check, so offline callers see LOADING followed
          // by NOINTERNET.
          if (connectionDetector.isConnected()) {
            val task = ApiCallTask(call, loggingInterceptor, resultLiveData, resultLiveData, 22)
            hostSelectionInterceptor.poolExecutor.execute(task)
          } else {
            resultLiveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
          }
        }

      }
      17 -> {
        val liveData = receiver as RepositoryDependencies
        val list = argument as MutableLiveData<Any?>
        val resultLiveData = extra as String
        val serviceDao = liveData.appDB.registrationServiceDao()
        // Column indexes are looked up before reading any rows; if a column is missing the cursor
        // and statement are released and the error is rethrown.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM REGISTRATION_SERVICE_TABLE", 0)
        val database: RoomDatabase = serviceDao.database as AppDB_Impl
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        var fieldIndex: Int
        var fieldIndex2: Int
        var fieldIndex3: Int
        var fieldIndex4: Int
        var i4: Int
        var i5: Int
        var serviceVehicleDocument: Int
        try {
          fieldIndex = getColumnIndexOrThrow(cursor, "id")
          fieldIndex2 = getColumnIndexOrThrow(cursor, "serviceAreaId")
          fieldIndex3 = getColumnIndexOrThrow(cursor, "serviceType")
          fieldIndex4 = getColumnIndexOrThrow(cursor, "title")
          i4 = getColumnIndexOrThrow(cursor, "description")
          i5 = getColumnIndexOrThrow(cursor, "imageUrl")
          serviceVehicleDocument =
              getColumnIndexOrThrow(cursor, "vehicleDocuments")
        } catch (th: Throwable) {
          cursor.close()
          statement.release()
          throw th
        }

        var list1: ArrayList<RegistrationServiceResponse> = ArrayList()
        try {
          val profDocument =
              getColumnIndexOrThrow(cursor, "profileVerificationDocuments")
          val commonDocument =
              getColumnIndexOrThrow(cursor, "commonDocuments")
          val otherDocument =
              getColumnIndexOrThrow(cursor, "otherDocuments")
          val timestamp = getColumnIndexOrThrow(cursor, "timestamp")

          list1 = ArrayList(cursor.count)

          while (cursor.moveToNext()) {
            val aid = if (cursor.isNull(fieldIndex)) null else cursor.getString(fieldIndex)
            val uid = if (cursor.isNull(fieldIndex2)) null else cursor.getString(fieldIndex2)
            val row =
                if (cursor.isNull(fieldIndex3)) null else cursor.getString(fieldIndex3)
            val str4 = if (cursor.isNull(fieldIndex4)) null else cursor.getString(fieldIndex4)
            val str5 = if (cursor.isNull(i4)) null else cursor.getString(i4)
            val str6 = if (cursor.isNull(i5)) null else cursor.getString(i5)
            val json = if (cursor.isNull(serviceVehicleDocument)) null else cursor.getString(serviceVehicleDocument)

            // Each document column is stored as JSON text and parsed with its own list type; a
            // null column yields a null list.
            val vehicleDocsList =
                Gson().fromJson<Any>(json, DocumentListType().type) as ArrayList<ArrayList<RegisterFieldTypeModel>>
            val profDocJson = if (cursor.isNull(profDocument)) null else cursor.getString(profDocument)

            val profDocList =
                Gson().fromJson<Any>(profDocJson, DocumentListType().type) as ArrayList<ArrayList<RegisterFieldTypeModel>>
            val commonDocJson = if (cursor.isNull(commonDocument)) null else cursor.getString(commonDocument)

            val commonDocList =
                Gson().fromJson<Any>(commonDocJson, CommonDocumentListType().type) as ArrayList<RegisterFieldTypeModel>
            val otherDocJson = if (cursor.isNull(otherDocument)) null else cursor.getString(otherDocument)

            val otherDocList = Gson().fromJson<Any>(otherDocJson, OtherDocumentListType().type) as ArrayList<OtherDocumentFieldModel>
            val str10 =
                if (cursor.isNull(timestamp)) null else cursor.getString(timestamp)
            list1.add(
                RegistrationServiceResponse(
                    aid!!,
                    uid!!,
                    row!!,
                    str4!!,
                    str5!!,
                    str6!!,
                    vehicleDocsList,
                    profDocList,
                    commonDocList,
                    otherDocList,
                    str10!!
                )
            )
          }
        } catch (e: Throwable) {
          cursor.close()
          statement.release()
          throw e
        }
        // On the normal path the cursor and statement are released after all rows are read, and on
        // failure inside the loop, before rethrowing.
        cursor.close()
        statement.release()
        val session = liveData.sessionPref
        if (!list1.isEmpty()) {
          val iterator = list1.iterator()
          while (iterator.hasNext()) {
            val listItem = iterator.next()
            // Stored rows are served when any row has a non-empty timestamp equal to the saved
            // setup update time; otherwise a fresh request is made.
            if (listItem.timestamp.length > 0) {
              val preferences = session.preferences
              if (
                listItem.timestamp == preferences?.getString("registrationSetupUpdateTime", null)
              ) {
                // Stored rows are current, serve them without a network call
                val onlyResult = ArrayList<RegistrationServiceResponse>()
                onlyResult.addAll(list1)
                list.postValue(Resource(ResourceStatus.SUCCESS, onlyResult, null))
                return
              }
            }
          }
        }
        val setup = JsonObject()
        setup.addProperty("serviceAreaId", resultLiveData)
        // The request asks for services of this service area for the professional user type.
        setup.addProperty("userType", "PROFESSIONAL")
        val authData = session.getHeaders()

        val scalarResponse: Call<ResponseBody> = liveData.apiService.getRegistrationServices(authData, setup)
        val preferences = liveData.connectionDetector
        val managementBuilder = liveData.appExecutors
        val executors = liveData.errorMessageGet
        val loggingHandler = ResponseHandler(preferences, managementBuilder, executors)
        val loadingStatus = ResourceStatus.LOADING
        if (preferences.isConnected()) {
          val executor = ApiResponseTask(scalarResponse, loggingHandler, list, liveData, list)
          managementBuilder.poolExecutor.execute(executor)
        } else {
          list.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
      }
      18 -> {
        val mapRepository = receiver as MapApiRepository
        val resultLiveData = argument as MutableLiveData<Any?>
        val searchInput = extra as AutoCompleteResponseModel
        // With no AUTOCOMPLETE settings row, map type and key are both null and still passed to
        // the task.
        val appConfig: MapSettingsModel? = mapRepository.appDb.mapSettingsTableDao().getByType("AUTOCOMPLETE")
        val appType = appConfig?.mapType
        val key = appConfig?.mapKey
        if (mapRepository.connectionDetector.isConnected()) {
          try {
            mapRepository.appExecutors.poolExecutor.execute(BackgroundTask(appType, key, searchInput, mapRepository, resultLiveData, 4))
          } catch (th: Exception) {
            val exceptionLogger = ResponseHandlerFactory.create(mapRepository.handlerConfig)
            th.toString()
            ResponseHandler.onRequestFailed()
            val exceptionMessage = th.toString()
            resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, exceptionMessage))
            mapRepository.getErrorLogRepository().saveLog(mapRepository.buildErrorLog("", th.toString(), "locationInfoFromPlaceId"), NoOpResultHandler.PLACE_DETAILS)
          }
        } else {
          resultLiveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check your internet connection!"))
        }
      }
      19 -> {
        val exceptionHandler = receiver as MapApiRepository
        val context = argument as MutableLiveData<Any?>
        val latLng = extra as LatLng
        // The same flow as branch 18, keyed on LOCATION settings and a coordinate instead of a
        // search input.
        val appConfig: MapSettingsModel? = exceptionHandler.appDb.mapSettingsTableDao().getByType("LOCATION")
        val appType = appConfig?.mapType
        val mapKey = appConfig?.mapKey
        if (exceptionHandler.connectionDetector.isConnected()) {
          try {
            exceptionHandler.appExecutors.poolExecutor.execute(BackgroundTask(appType, mapKey, latLng, exceptionHandler, context, 3))
          } catch (e: Exception) {
            val exceptionLogger = ResponseHandlerFactory.create(exceptionHandler.handlerConfig)
            e.toString()
            ResponseHandler.onRequestFailed()
            val errorMessage = e.toString()
            context.postValue(Resource(ResourceStatus.ERROR, null, errorMessage))
            exceptionHandler.getErrorLogRepository().saveLog(exceptionHandler.buildErrorLog("", e.toString(), "getAddressInfoFromLatLng"), NoOpResultHandler.ADDRESS_LOOKUP)
          }
        } else {
          context.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check your internet connection!"))
        }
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
      22 -> {
        val fragment = receiver as ProfessionalImageFragment
        val call = argument as MultipartBody
        val label = extra as String
        val data = fragment.commonViewModel
        val repository = data.repository
        val liveDataResult = MutableLiveData<Any?>()
        val body = repository.sessionManager.getHeaders()
        val service: Call<ResponseBody> = repository.apiService.uploadProfileImage(body, call)
        val errorLogger = repository.connectionDetector
        val builder = repository.executors
        val executors = repository.errorMessageGet
        val logger = ResponseHandler(errorLogger, builder, executors)
        // The upload result is stored on the fragment and observed with the fragment's lifecycle
        // owner, so updates stop when that owner is destroyed.
        liveDataResult.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (errorLogger.isConnected()) {
          val task = ApiRequestTask(service, logger, liveDataResult, liveDataResult, 12)
          builder.poolExecutor.execute(task)
        } else {
          liveDataResult.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        fragment.uploadResult = liveDataResult
        val lifecycleOwner = fragment.viewLifecycleOwner
        val observer = com.stripe.android.dordevik.ui.f_2(22, fragment, label)
        liveDataResult.observe(lifecycleOwner, ObserverAdapter(observer, 13))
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
        context.add(attributes)
        val config = data.callbackExecutors as ArrayMap<SessionStateCallback, Executor>
        val regionObserverState = argument as Executor
        config.put(attributes, regionObserverState)
      }
      28 -> {
        val adapterCallback = (receiver as SessionCallbackAdapter).callback
        val logger = argument as CameraCaptureSession
        val fragment = extra as Surface
        SessionCallbackCompat.onSurfacePrepared(adapterCallback, logger, fragment)
      }
      else -> {
        // Any taskId not listed above uploads a document; an unexpected id lands here and fails
        // its casts.
        val repository = receiver as OfficerRepository
        val gallery = argument as MultipartBody
        val imageFile = extra as File
        val mapSettingsModel = repository.sessionPref
        val model = mapSettingsModel.getHeaders()
        val service = repository.apiService.uploadDocument(model, gallery)
        service.enqueue(SwitchCallback(repository, imageFile, 18))
      }
    }
  }
}
