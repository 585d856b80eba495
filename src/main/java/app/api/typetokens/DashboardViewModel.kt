package app.api.typetokens

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.MapConfigService
import app.api.ProfessionalApi
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.crypto.CipherHelper
import app.error.ErrorMessageParser
import app.notification.SupportMapDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.View.model.ServerRequestModel.CommonConfigRequestModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import logging.LoggerFactory
import okhttp3.ResponseBody
import retrofit2.Call
import session.SessionPreferences

/**
 * The common repository behind ProfessionalViewModel.repository: runs the ProfessionalApi calls on
 * the pool executor and reports each as LOADING, then SUCCESS, ERROR or NOINTERNET.
 */
class DashboardViewModel(
    val apiService: ProfessionalApi,
    val zervXApiService: MapConfigService,
    val sessionManager: SessionPreferences,
    val application: Application,
    val appDatabase: AppDB,
    val executors: AppExecutors,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser
) {
    val tag: String = DashboardViewModel::class.java.simpleName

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

    /** POST api/professional/profile; the profile is stored in the session before SUCCESS is posted. */
    fun fetchProfile(): MutableLiveData<Resource<DriverProfileDataModel>> =
        request(apiService.getProfile(sessionManager.getHeaders()), DriverProfileDataModel::class.java) { profile: DriverProfileDataModel? ->
            if (profile != null) sessionManager.saveDriverProfile(profile)
        }

    /** POST api/professional/logout; the answer's data is the server's message. */
    fun logout(): MutableLiveData<Resource<String>> =
        request(apiService.logout(sessionManager.getHeaders()), String::class.java)
}

/** The name some callers use for [DashboardViewModel]. */
typealias CommonRepository = DashboardViewModel
