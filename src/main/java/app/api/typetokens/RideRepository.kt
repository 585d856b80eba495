package app.api.typetokens

import android.app.Application
import app.api.ProfessionalApi
import app.api.MapConfigService
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.sinch.android.rtc.internal.client.calling.peerconnection.ActionRunnable
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import retrofit2.Call
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import logging.LoggerFactory
import okhttp3.ResponseBody
import remote.LiveMeterDao
import session.SessionPreferences
import app.wallet.listeners.ExceptionTask
import androidx.lifecycle.MutableLiveData
import app.crypto.CipherHelper
import app.notification.SupportMapDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.View.model.ServerRequestModel.CommonConfigRequestModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import java.lang.reflect.Type
import java.net.SocketTimeoutException

class RideRepository(
    val apiService: ProfessionalApi,
    val zervXApiService: MapConfigService,
    val sessionPref: SessionPreferences,
    val application: Application,
    val appDB: AppDB,
    val appExecutors: AppExecutors,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser
) {
    /**
     * Used as the log tag for the status messages of fetchUserData.
     */
    val tag: String = RideRepository::class.java.simpleName

    /** The database under the name the ActionRunnable tasks read it by. */
    val appDb: AppDB get() = appDB
    val loadState = androidx.lifecycle.MutableLiveData<Any?>()

    /**
     * Stores the last-priority destination row (INSERT OR REPLACE through the destination DAO's
     * insertion adapter) in one transaction on the disk executor, so it follows the table's clearing
     * that ApiResponseTask queues there first after a status update.
     */
    fun insertLastPriorityDestination(model: com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel) = appExecutors.diskIO.execute {
        val dao = appDB.destinationDao()
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            dao.insertionAdapter.insert(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun enqueueCall(gimmeSomeRide: Call<*>) {
        // Runs on the pool executor, so the call never blocks the caller's thread.
        appExecutors.poolExecutor.execute(ActionRunnable(17, gimmeSomeRide, this))
    }

    fun fetchUserData() {
        val call: Call<ResponseBody> = apiService.getAllAirportData(sessionPref.requestParams())
        val network = connectionDetector
        val executors = appExecutors
        val callback = ErrorLogger(network, executors, errorMessageGet)

        // Status log before the request is started
        LoggerFactory.tag(tag)
        // The status string is built but not kept; only the tag and log call carry output.
        ResourceStatus.LOADING.toString()
        ErrorLogger.log()

        if (network.isConnected()) {
            // The trailing number picks which result branch ApiCallRunnable handles, 0 here and 1
            // in fetchDriverStats.
            executors.poolExecutor.execute(ApiCallRunnable(call, callback, this, 0))
        } else {
            // Offline path logs under the same tag and makes no request.
            LoggerFactory.tag(tag)
            ResourceStatus.NOINTERNET.toString()
            ErrorLogger.log()
        }
    }

    fun fetchDriverStats() {
        val call: Call<ResponseBody> = apiService.getAllTollData(sessionPref.requestParams())
        val network = connectionDetector
        val executors = appExecutors
        val callback = ErrorLogger(network, executors, errorMessageGet)

        // When offline no request is made and nothing is logged.
        if (network.isConnected()) {
            executors.poolExecutor.execute(ApiCallRunnable(call, callback, this, 1))
        } else {
            ResourceStatus.LOADING
        }
    }

    fun saveLastDestination(destinationLocationModel: LastPriorityDestinationModel) {
        // Uses the single executor, so saves run one at a time in submission order.
        appExecutors.singleExecutor.execute(ActionRunnable(13, this, destinationLocationModel))
    }

    companion object {
        // Payment modes of the driver profile, or the default set when none are stored
        @JvmStatic
        fun getPaymentModes(repository: RideRepository): ArrayList<String> {
            // A missing profile or missing payment list both count as empty.
            val model: DriverProfileDataModel? = repository.sessionPref.driverProfile()
            val paymentMode = model?.paymentMode ?: emptyList()
            return ArrayList<String>().apply {
                // A stored list replaces the defaults entirely; defaults are added only when it is
                // empty.
                if (paymentMode.isNotEmpty()) addAll(paymentMode)
                else {
                    // Default order is CASH, WALLET, CARD, CREDIT.
                    add("CASH"); add("WALLET"); add("CARD"); add("CREDIT")
                }
            }
        }

        /**
         * Reports LOADING before checking the connection, then either runs the fetch or reports
         * NOINTERNET with a message.
         */
        @JvmStatic
        fun loadWithConnectionCheck(
            repository: RideRepository,
            token: Double,
            location: Double,
            firstValue: String,
            secondValue: String,
            thirdValue: String,
            onResult: (Any) -> Unit
        ) {
            val network = repository.connectionDetector
            val executors = repository.appExecutors
            val callback = PlusCodeFetcher(repository, token, location, firstValue, secondValue, thirdValue, onResult)
            val statusHandler = NoOpResultHandler.NO_OP_RESULT_HANDLER
            statusHandler.invoke(Resource(ResourceStatus.LOADING, null, null))
            if (network.isConnected()) {
                executors.poolExecutor.execute(ExceptionTask(callback, statusHandler))
                // Returning here keeps the NOINTERNET status from following a started fetch.
                return
            }
            statusHandler.invoke(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
    }

    /** The payment modes the driver selected (session preferences); ApiCallTask2 filters scheduled rides by them. */
    val paymentModes: List<String>
        get() = sessionPref.paymentModes()

    /** Stores the trusted contacts on the calling thread (TrustedContactTask's contact insert). */
    fun insertTrustedContactDataModels(contacts: List<TrustedContactItemModel>) = TrustedContactTask(contacts, this).run()

    /**
     * Keeps the fetched QR image in the cached driver profile (its scanQr, which the profile screens
     * load before asking the server again), as the profile screen's QR callback does.
     */
    fun updateDriverQrImagePath(model: com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel) {
        sessionPref.getDriverProfile()?.copy(scanQr = model.qrImage)?.let { sessionPref.saveDriverProfile(it) }
    }

    // Joined from the written DashboardViewModel (same 8 constructor arguments): the common repository behind
    // ProfessionalViewModel.repository, under the names its callers use.
    val sessionManager: SessionPreferences get() = sessionPref
    val appDatabase: AppDB get() = appDB
    val executors: AppExecutors get() = appExecutors

    /** The database under the name some callers use. */
    val database: AppDB
        get() = appDatabase

    /** Result of the booking request answered through DispatchHandler type 13. */
    val bookingResult = MutableLiveData<Resource<Any?>>()

    /**
     * Runs the call; the body is the BaseApiWrapper envelope, whose data is read as dataType.
     * Wrapper code 200 is SUCCESS (onSuccess runs first, on the pool thread); any other code, an
     * HTTP error or a failure is ERROR with the server's message.
     */
    fun <T> request(call: Call<ResponseBody>, dataType: Type, onSuccess: ((T?) -> Unit)? = null): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (!connectionDetector.isConnected()) {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
            return result
        }
        executors.poolExecutor.execute {
            try {
                val response = call.execute()
                if (response.isSuccessful && response.code() == 200) {
                    val text = response.body()?.string()
                    val wrapperType = TypeToken.getParameterized(BaseApiWrapper::class.java, dataType).type
                    val wrapper: BaseApiWrapper<T>? = Gson().fromJson(text, wrapperType)
                    if (wrapper != null && wrapper.code == 200) {
                        onSuccess?.invoke(wrapper.data)
                        result.postValue(Resource(ResourceStatus.SUCCESS, wrapper.data, wrapper.message))
                    } else {
                        result.postValue(Resource(ResourceStatus.ERROR, null, wrapper?.message ?: "Server Error"))
                    }
                } else {
                    result.postValue(Resource(ResourceStatus.ERROR, null, errorMessageGet.parseErrorResponse(response, true)))
                }
            } catch (e: Exception) {
                LoggerFactory.tag(tag).error(e.toString())
                val message = if (e is SocketTimeoutException) "Server Error" else e.message.toString()
                result.postValue(Resource(ResourceStatus.ERROR, null, message))
            }
        }
        return result
    }

    /**
     * POST api/booking/common/config. Wrapper codes 200 and 600 both count as success; data is a
     * string, decrypted when it is cipher text and read as plain JSON otherwise, and the config is
     * stored through SupportMapDelegate.
     */
    fun fetchCommonConfig(): MutableLiveData<Resource<*>> {
        val result = MutableLiveData<Resource<*>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (!connectionDetector.isConnected()) {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
            return result
        }
        val call = apiService.getCommonConfig(sessionManager.getHeaders(), CommonConfigRequestModel())
        executors.poolExecutor.execute {
            try {
                val response = call.execute()
                if (response.isSuccessful && response.code() == 200) {
                    val text = response.body()?.string()
                    val wrapperType = TypeToken.getParameterized(BaseApiWrapper::class.java, String::class.java).type
                    val wrapper: BaseApiWrapper<String>? = if (text != null) Gson().fromJson(text, wrapperType) else null
                    if (wrapper != null && (wrapper.code == 200 || wrapper.code == 600)) {
                        val data = wrapper.data
                        val json = CipherHelper(application).decrypt(data) ?: data
                        val model = Gson().fromJson(json, ConfigResModel::class.java)
                        val delegate = SupportMapDelegate(connectionDetector, executors, errorMessageGet, sessionManager,
                            apiService, zervXApiService, application, appDatabase)
                        SupportMapDelegate.saveAppConfig(delegate, model)
                        SupportMapDelegate.saveMapSettings(delegate, model.configMapSettingsModel, false)
                        result.postValue(Resource(ResourceStatus.SUCCESS, "Success", null))
                    } else {
                        result.postValue(Resource(ResourceStatus.ERROR, null, errorMessageGet.parseErrorJson(org.json.JSONObject(text!!), false)))
                    }
                } else {
                    result.postValue(Resource(ResourceStatus.ERROR, null, errorMessageGet.parseErrorResponse(response, false)))
                }
            } catch (e: Exception) {
                LoggerFactory.tag(tag).error(e.toString())
                val message = if (e is SocketTimeoutException) "Server Error" else e.message.toString()
                result.postValue(Resource(ResourceStatus.ERROR, null, message))
            }
        }
        return result
    }

    /** POST api/professional/profile; ProfileFetchTask stores the profile (registration step, status, fields) in the session before SUCCESS is posted. */
    @Suppress("UNCHECKED_CAST")
    fun fetchProfile(): MutableLiveData<Resource<DriverProfileDataModel>> = MutableLiveData<Resource<DriverProfileDataModel>>().also { result ->
        LiveMeterDao(connectionDetector, appExecutors, errorMessageGet, sessionManager, appDB)
            .enqueue(apiService.getProfile(sessionManager.getHeaders()), { result.postValue(it as Resource<DriverProfileDataModel>) }, true)
    }

    /** POST api/professional/logout; the answer's data is the server's message. */
    fun logout(): MutableLiveData<Resource<String>> =
        request(apiService.logout(sessionManager.getHeaders()), String::class.java)
}
