/*
 * Runs one of several unrelated jobs, picked by taskId, after casting receiver, argument and extra
 * to the types that job expects. A value of the wrong type for an id fails with ClassCastException
 * before any work is done. Most network branches follow the same path: build headers and a
 * Retrofit call, wrap connectivity, executors and error messages in a ResponseHandler, then either
 * run a task on the pool executor or post NOINTERNET. Branches 16 and 17 first try Room-stored
 * data and skip the network when it is usable. Branch 7 stores rows in a transaction, and branch
 * 22 creates and observes its own LiveData.
 */
package app.dispatch2

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.api.typetokens.ApiCallTask
import app.api.typetokens.ApiRequestTask
import app.api.typetokens.ApiResponseTask
import app.api.typetokens.RouteRequester
import app.api.typetokens.RepositoryDependencies
import app.api.typetokens.RideRepository
import logging.ErrorLogger
import app.chart.Resource
import app.chart.ResourceStatus
import app.context.LocationState
import app.core2.SwitchCallback
import app.db.converters.CommonDocumentListType
import app.db.converters.DocumentListType
import app.db.converters.OtherDocumentListType
import app.db.dao.ServiceAreaDaoHelper
import app.dispatch.TaskRunnable
import app.dispatch4.BackgroundTask
import retrofit2.Call
import location.LocationUtils
import app.handler.ErrorLogger as ResponseHandler
import app.api.typetokens.MapErrorType
import app.scanner.ObserverAdapter
import app.professional.packages.ProfessionalImageFragment
import app.professional.packages.UploadResultCallback
import app.ride.request.RideActionHandler
import app.ride.request.ProgressTicker
import app.ride.request.RideItemAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import officer.OfficerRepository
import com.google.android.gms.maps.model.LatLng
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
import java.io.File
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/** Runs one of several small tasks, chosen by [taskId], on the three captured objects. */
class DispatchRunnable(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Runnable {
  /**
   * Ids other than 2, 7, 16, 17, 18, 19 and 22 all reach the else branch, which casts its inputs
   * to OfficerRepository, MultipartBody and File.
   */
  override fun run() {
    when (taskId) {
      2 -> {
        val viewA = (receiver as ProgressTicker).itemView
        val item = argument as RideItemAdapter
        val id = extra as String
        try {
          // Measuring with an exact width and an unspecified height gives the height the content
          // needs at the current width; with width 400 and content needing 520, measuredHeight is
          // 520.
          viewA.measure(
              View.MeasureSpec.makeMeasureSpec(viewA.width, View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )
          (item.extra as RideActionHandler).invoke(id, viewA.measuredHeight)
          // The row can only grow here: a measured 300 against a current 400 leaves the height
          // unchanged.
          if (viewA.measuredHeight > viewA.height) {
            val params = viewA.layoutParams
            params.height = viewA.measuredHeight
            // Assigning layoutParams again makes the view request a new layout with the new
            // height.
            viewA.layoutParams = params
          }
        } catch (e: Exception) {
          // Failures in measuring or in the handler callback are logged and swallowed, so run
          // returns normally.
          ErrorLogger.logError("Error", e)
        }
      }
      7 -> {
        val socketService = receiver as SocketService
        val areas = argument as ArrayList<*>
        val serviceAreaId = extra as String
        // The DAO is reached through socketService.database, and its own database object is used
        // for the transaction.
        val dao = socketService.database.chatDao()
        val database: RoomDatabase = dao.database as AppDB_Impl
        // Rows are inserted atomically: if insertAll throws, setTransactionSuccessful is skipped,
        // endTransaction rolls everything back, and the exception leaves run before the location
        // is saved.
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
        // A coordinate of exactly 0.0 counts as having no location, so nothing is saved if either
        // latitude or longitude is zero.
        if (lat != 0.0 && lng != 0.0) {
          val model = LatLngWithServiceAreaId(lat, lng, serviceAreaId)
          val sessionPref = socketService.sessionPref
          // The pair of coordinates and the service area id is stored as a single JSON string
          // under one preference key.
          val json = sessionPref.gson.toJson(model)
          val editor = sessionPref.editor
          // If the session has no editor, the location is silently not saved.
          if (editor != null) {
            editor.putString("latLngWithServiceAreaId", json)
            editor.apply()
          }
        }
        // This is submitted only after the transaction has committed, so the task gets the same
        // areas list that is already stored.
        socketService.appExecutors.singleExecutor.execute(TaskRunnable(areas, 24))
      }
      16 -> {
        val liveData = receiver as RideRepository
        val list = argument as String
        val resultLiveData = extra as MutableLiveData<Resource<Any?>>
        // argument is used as the booking id for the stored lookup and for the request body.
        val cached: RideNewInfoModel? = liveData.appDB.rideComponentBuilder().getRideNewInfo(list)
        // A stored record is posted straight as SUCCESS, with no LOADING and no network call.
        if (cached != null) {
          resultLiveData.postValue(Resource(ResourceStatus.SUCCESS, cached, null))
        } else {
          val model = liveData.sessionPref
          var authToken = model.getTokenMap().get(model.professionalIdKey) as String?
          if (authToken == null) {
            authToken = ""
          }
          val body = BookingDetailByIdReqModel(list, professionalId = authToken)
          val tokenModel = model.getHeaders()
          val call: Call<ResponseBody> = liveData.apiService.getBookingDetailForAccept(tokenModel, body)
          val connectionDetector = liveData.connectionDetector
          val hostSelectionInterceptor = liveData.appExecutors
          val response = liveData.errorMessageGet
          val loggingInterceptor = ResponseHandler(connectionDetector, hostSelectionInterceptor, response)
          // LOADING is posted before the connectivity check, so observers see LOADING followed by
          // either the task's result or NOINTERNET.
          resultLiveData.postValue(Resource(ResourceStatus.LOADING, null, null))
          if (connectionDetector.isConnected()) {
            // The same LiveData is passed in both result positions of the task.
            val task = ApiCallTask(call, loggingInterceptor, resultLiveData, resultLiveData, 22)
            hostSelectionInterceptor.poolExecutor.execute(task)
          } else {
            resultLiveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
          }
        }

      }
      17 -> {
        val liveData = receiver as RepositoryDependencies
        val list = argument as MutableLiveData<Resource<Any>>
        val resultLiveData = extra as String
        // The registration setup table is read by hand through a Room cursor instead of a
        // generated DAO query.
        val serviceDao = (liveData.appDB as AppDB_Impl).challengeProcessor()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM REGISTRATION_SERVICE_TABLE", 0)
        val database: RoomDatabase = serviceDao.primary as AppDB_Impl
        // Room throws here if this blocking query is run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        var idIndex: Int
        var serviceAreaIdIndex: Int
        var serviceTypeIndex: Int
        var titleIndex: Int
        var descriptionIndex: Int
        var imageUrlIndex: Int
        var serviceVehicleDocument: Int
        try {
          // getColumnIndexOrThrow throws if a column is missing; the catch below closes the cursor
          // and releases the statement before rethrowing.
          idIndex = getColumnIndexOrThrow(cursor, "id")
          serviceAreaIdIndex = getColumnIndexOrThrow(cursor, "serviceAreaId")
          serviceTypeIndex = getColumnIndexOrThrow(cursor, "serviceType")
          titleIndex = getColumnIndexOrThrow(cursor, "title")
          descriptionIndex = getColumnIndexOrThrow(cursor, "description")
          imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
          serviceVehicleDocument =
              getColumnIndexOrThrow(cursor, "vehicleDocuments")
        } catch (th: Throwable) {
          cursor.close()
          statement.release()
          throw th
        }

        var services: ArrayList<RegistrationServiceResponse> = ArrayList()
        try {
          val profDocument =
              getColumnIndexOrThrow(cursor, "profileVerificationDocuments")
          val commonDocument =
              getColumnIndexOrThrow(cursor, "commonDocuments")
          val otherDocument =
              getColumnIndexOrThrow(cursor, "otherDocuments")
          val timestamp = getColumnIndexOrThrow(cursor, "timestamp")

          // The list is sized to the row count so that adding rows does not need to grow it.
          services = ArrayList(cursor.count)

          while (cursor.moveToNext()) {
            // Every text column maps SQL NULL to Kotlin null before the non-null checks at
            // construction.
            val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
            val serviceAreaId = if (cursor.isNull(serviceAreaIdIndex)) null else cursor.getString(serviceAreaIdIndex)
            val serviceType =
                if (cursor.isNull(serviceTypeIndex)) null else cursor.getString(serviceTypeIndex)
            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
            val description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
            val imageUrl = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
            val json = if (cursor.isNull(serviceVehicleDocument)) null else cursor.getString(serviceVehicleDocument)

            // Each document column is stored as JSON text and parsed with its own list type; a
            // list stored as "null" gives the model's default, an empty list.
            val vehicleDocsList =
                Gson().fromJson<Any>(json, DocumentListType().type) as ArrayList<ArrayList<RegisterFieldTypeModel>>?
            val profDocJson = if (cursor.isNull(profDocument)) null else cursor.getString(profDocument)

            // Profile documents use the same nested list type as vehicle documents. A SQL NULL
            // column gives a null JSON string, Gson returns null, and the model falls back to an
            // empty list.
            val profDocList =
                Gson().fromJson<Any>(profDocJson, DocumentListType().type) as ArrayList<ArrayList<RegisterFieldTypeModel>>?
            val commonDocJson = if (cursor.isNull(commonDocument)) null else cursor.getString(commonDocument)

            // Common documents parse as a flat list of field models, not as a list of lists.
            val commonDocList =
                Gson().fromJson<Any>(commonDocJson, CommonDocumentListType().type) as ArrayList<RegisterFieldTypeModel>?
            val otherDocJson = if (cursor.isNull(otherDocument)) null else cursor.getString(otherDocument)

            // Other documents parse with their own list type into OtherDocumentFieldModel items.
            val otherDocList = Gson().fromJson<Any>(otherDocJson, OtherDocumentListType().type) as ArrayList<OtherDocumentFieldModel>?
            val timestampText =
                if (cursor.isNull(timestamp)) null else cursor.getString(timestamp)
            // Any row with NULL in id, serviceAreaId, serviceType, title, description, imageUrl or
            // timestamp throws NullPointerException, which the catch below turns into a cursor
            // close and a rethrow.
            services.add(
                RegistrationServiceResponse(
                    id!!,
                    serviceAreaId!!,
                    serviceType!!,
                    title!!,
                    description!!,
                    imageUrl!!,
                    vehicleDocsList ?: arrayListOf(),
                    profDocList ?: arrayListOf(),
                    commonDocList ?: arrayListOf(),
                    otherDocList ?: arrayListOf(),
                    timestampText!!
                )
            )
          }
        } catch (e: Throwable) {
          cursor.close()
          statement.release()
          throw e
        }
        cursor.close()
        statement.release()
        val session = liveData.sessionPref
        // Stored rows are used if any row's non-empty timestamp equals the saved update time. With
        // the preference set to T1 and rows stamped "" and T1, the second row matches.
        if (!services.isEmpty()) {
          val iterator = services.iterator()
          while (iterator.hasNext()) {
            val listItem = iterator.next()
            if (listItem.timestamp.length > 0) {
              val preferences = session.preferences
              if (
                listItem.timestamp == preferences?.getString("registrationSetupUpdateTime", null)
              ) {
                // Stored rows are current, serve them without a network call
                val onlyResult = ArrayList<RegistrationServiceResponse>()
                // Every stored row is copied into the result, not only the row whose timestamp
                // matched.
                onlyResult.addAll(services)
                list.postValue(Resource(ResourceStatus.SUCCESS, onlyResult, null))
                // Returning here skips the network request for the setup.
                return
              }
            }
          }
        }
        // extra is the service area id, sent with userType PROFESSIONAL as the request body.
        val setup = JsonObject()
        setup.addProperty("serviceAreaId", resultLiveData)
        setup.addProperty("userType", "PROFESSIONAL")
        val authData = session.getHeaders()

        val scalarResponse: Call<ResponseBody> = liveData.apiService.getRegistrationSetup(authData, setup)
        val preferences = liveData.connectionDetector
        val managementBuilder = liveData.appExecutors
        val executors = liveData.errorMessageGet
        val loggingHandler = ResponseHandler(preferences, managementBuilder, executors)
        val loadingStatus = ResourceStatus.LOADING
        // Unlike branch 16, this branch posts no LOADING before handing the call off.
        if (preferences.isConnected()) {
          // The task gets the LiveData in two positions and the repository dependencies as well.
          val executor = ApiResponseTask(scalarResponse, loggingHandler, list, liveData, list)
          managementBuilder.poolExecutor.execute(executor)
        } else {
          list.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
      }
      18 -> {
        val mapRepository = receiver as RouteRequester
        val resultLiveData = argument as MutableLiveData<Any?>
        val searchInput = extra as AutoCompleteResponseModel
        // If no AUTOCOMPLETE settings row exists, appType and key are null and are passed to the
        // task as null.
        val appConfig: MapSettingsModel? = mapRepository.appDB.mapSettingsTableDao().getByType("AUTOCOMPLETE")
        val appType = appConfig?.mapType
        val key = appConfig?.mapKey
        if (mapRepository.connectionDetector.isConnected()) {
          try {
            // The catch only covers failures in creating or submitting the task, such as the
            // executor rejecting it; exceptions thrown later on the pool thread do not reach it.
            mapRepository.appExecutors.poolExecutor.execute(BackgroundTask(appType, key, searchInput, mapRepository, resultLiveData, 4))
          } catch (th: Exception) {
            val exceptionLogger = mapRepository.logTag
            th.toString()
            ErrorLogger.logError(exceptionLogger, th)
            val exceptionMessage = th.toString()
            resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, exceptionMessage))
            // The error report uses an empty first field, the exception text and the name of the
            // operation, tagged as a place-details error.
            mapRepository.reporter.sendErrorLog(mapRepository.buildErrorData("", th.toString(), "locationInfoFromPlaceId"), MapErrorType.PLACE_DETAILS)
          }
        } else {
          resultLiveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check your internet connection!"))
        }
      }
      19 -> {
        val exceptionHandler = receiver as RouteRequester
        val context = argument as MutableLiveData<Any?>
        val latLng = extra as LatLng
        // This branch reads the LOCATION settings row and sends the LatLng to the task instead of
        // a search model.
        val appConfig: MapSettingsModel? = exceptionHandler.appDB.mapSettingsTableDao().getByType("LOCATION")
        val appType = appConfig?.mapType
        val mapKey = appConfig?.mapKey
        if (exceptionHandler.connectionDetector.isConnected()) {
          try {
            exceptionHandler.appExecutors.poolExecutor.execute(BackgroundTask(appType, mapKey, latLng, exceptionHandler, context, 3))
          } catch (e: Exception) {
            val exceptionLogger = exceptionHandler.logTag
            e.toString()
            ErrorLogger.logError(exceptionLogger, e)
            val errorMessage = e.toString()
            context.postValue(Resource(ResourceStatus.ERROR, null, errorMessage))
            // The failure is reported as a geocode error under the getAddressInfoFromLatLng
            // operation name.
            exceptionHandler.reporter.sendErrorLog(exceptionHandler.buildErrorData("", e.toString(), "getAddressInfoFromLatLng"), MapErrorType.GEOCODE)
          }
        } else {
          context.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check your internet connection!"))
        }
      }
      22 -> {
        val fragment = receiver as ProfessionalImageFragment
        val call = argument as MultipartBody
        val label = extra as String
        val data = fragment.commonViewModel
        val repository = data.repository
        // Each run creates a new LiveData, so every upload has its own result stream.
        val liveDataResult = MutableLiveData<Resource<Any?>>()
        val body = repository.sessionManager.getHeaders()
        val service: Call<ResponseBody> = repository.apiService.uploadBookingImage(body, call)
        val errorLogger = repository.connectionDetector
        val builder = repository.executors
        val executors = repository.errorMessageGet
        val logger = ResponseHandler(errorLogger, builder, executors)
        liveDataResult.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (errorLogger.isConnected()) {
          val task = ApiRequestTask(service, logger, liveDataResult, liveDataResult, 12)
          builder.poolExecutor.execute(task)
        } else {
          liveDataResult.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        // The fragment holds on to this upload's LiveData in loadingLiveData.
        fragment.loadingLiveData = liveDataResult as MutableLiveData<Any?>
        val lifecycleOwner = fragment.viewLifecycleOwner
        val observer = UploadResultCallback(fragment, 0)
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        liveDataResult.observe(lifecycleOwner, ObserverAdapter(observer, 13))
      }
      else -> {
        val repository = receiver as OfficerRepository
        val gallery = argument as MultipartBody
        val imageFile = extra as File
        val mapSettingsModel = repository.sessionPref
        val model = mapSettingsModel.getHeaders()
        // This upload has no connectivity check and no LiveData.
        val service = repository.apiService.uploadEscortMediaImage(model, gallery)
        // enqueue runs the call asynchronously, and its outcome is handled only by the
        // SwitchCallback, which receives the repository and the image file.
        service.enqueue(SwitchCallback(repository, imageFile, 18))
      }
    }
  }
}
