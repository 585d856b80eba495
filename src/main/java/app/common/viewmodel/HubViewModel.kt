/*
 * Sends the hub, service-location, vehicle and service-selection requests for the registration and
 * home screens, and each method returns its own new LiveData that background work later fills.
 * Calls take one of three paths. One is an API call wrapped in ApiRequestTask or ApiResponseTask
 * with an ErrorLogger on the pool executor after an explicit network check. Another is a call
 * handed to NetworkResourceHandler.execute with a tagged ResultForwarder. The third is a custom
 * task (HubDetailsUpdateTask, DispatchRunnable) run on an executor. Nothing is cached, so every
 * invocation issues a new request. fetchHubStatus reshapes the output of fetchHubs, and the
 * fetchHubs overload and getHubs only delegate.
 */
package app.common.viewmodel

import app.dispatch2.DispatchRunnable
import app.api.typetokens.ApiRequestTask
import app.api.typetokens.ApiResponseTask
import app.api.typetokens.RepositoryDependencies
import app.api.typetokens.ResultForwarder
import app.chart.Resource
import app.chart.ResourceStatus
import app.network.NetworkResourceHandler
import app.handler.ErrorLogger
import app.tasks.HubDetailsUpdateTask
import app.wallet.listeners.ExceptionTask
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.RequestModel.HubDetailsUpdateServerRequestModel
import com.talrador.baseapp.Repository.RequestModel.HubServerRequestModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel
import okhttp3.ResponseBody

class HubViewModel(val hubPageRepository: RepositoryDependencies) : ViewModel() {

    fun fetchHubDetails(serviceLocationId : String) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val hubListRequestModel = HubServerRequestModel(serviceLocationId)
        val sharedPref = hubPageRepository.sessionPref
        val headerMap = sharedPref.getHeaderMap()
        val apiCall = hubPageRepository.apiService.getHubList(headerMap,hubListRequestModel)
        val connectionDetector = hubPageRepository.connectionDetector
        val executor = hubPageRepository.appExecutors
        // A new ErrorLogger is built per call; requests share only the repository's executors,
        // connection detector and error-message source.
        val networkResourceHandler = ErrorLogger(
            connectionDetector,
            executor,
            hubPageRepository.errorMessageGet
        )
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isNetworkAvailable()) {
            // As elsewhere, LOADING is posted first and replaced by NOINTERNET when offline; the
            // task receives the LiveData twice, the first time through an unchecked cast.
            executor.poolExecutor.execute(ApiRequestTask(apiCall, networkResourceHandler, result as MutableLiveData<Resource<Any?>>, result, 22))
            return result
        }
        result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        return result
    }

    fun updateHubDetails(serviceBody: JsonObject) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val connectionDetector = hubPageRepository.connectionDetector
        val executor = hubPageRepository.appExecutors
        // The task writes to result directly and is wrapped with the forwarder that also posts
        // LOADING and NOINTERNET here; the task is given 11 and the forwarder 13.
        val task = HubDetailsUpdateTask(hubPageRepository,serviceBody, result, 11)
        val exceptionHandler = ResultForwarder(result, 13)
        exceptionHandler.invoke(Resource(ResourceStatus.LOADING,null,null))
        // When offline the task is never submitted, so NOINTERNET is the last value this call puts
        // on result.
        if (connectionDetector.isNetworkAvailable()) {
            val apiRequestTask = ExceptionTask(task,exceptionHandler)
            executor.poolExecutor.execute(apiRequestTask)
            return result
        }else{
            exceptionHandler.invoke(Resource(ResourceStatus.NOINTERNET,null,"Check Your Internet Connection!"))
            return result
        }
    }

    fun fetchHubs() : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = hubPageRepository.sessionPref
        val headerMap = sharedPref.getHeaderMap()
        val apiCall = hubPageRepository.apiService.getServiceLocationList(headerMap)
        val connectionDetector = hubPageRepository.connectionDetector
        val executor = hubPageRepository.appExecutors
        val networkResourceHandler = ErrorLogger(
            connectionDetector,
            executor,
            hubPageRepository.errorMessageGet
        )
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isNetworkAvailable()) {
            // Lists service locations with only the header map; fetchHubStatus observes this
            // LiveData.
            executor.poolExecutor.execute(ApiRequestTask(apiCall, networkResourceHandler, result as MutableLiveData<Resource<Any?>>, result, 24))
            return result
        }
        result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        return result
    }

    /**
     * The three-argument fetchHubs overload delegates here, so any change affects that caller too.
     */
    fun updateHubSchedule(hubId: String, hubScheduleDate: String,selectedServiceLocationId: String) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = hubPageRepository.sessionPref
        val professionalId = sharedPref.getProfessionalId()
        // The professional id comes from the session preferences, not from the caller.
        val serviceRequestModel = HubDetailsUpdateServerRequestModel(professionalId, hubId, hubScheduleDate, selectedServiceLocationId)
        val headerMap = sharedPref.getHeaderMap()
        val apiCall = hubPageRepository.apiService.updateHubDetails(headerMap,
            serviceRequestModel
        )
        val connectionDetector = hubPageRepository.connectionDetector
        val executor = hubPageRepository.appExecutors
        val networkResourceHandler = ErrorLogger(
            connectionDetector,
            executor,
            hubPageRepository.errorMessageGet
        )
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isNetworkAvailable()) {
            // Unlike fetchHubDetails, this uses ApiResponseTask, which also receives the
            // repository and takes no tag number.
            executor.poolExecutor.execute(ApiResponseTask(apiCall, networkResourceHandler, hubPageRepository, result as MutableLiveData<Resource<Any>>, result))
            return result
        }
        result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        return result
    }

    fun updateVehicleInfo(jsonObject: JsonObject) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val pref = hubPageRepository.sessionPref
        val driverPref = pref.sharedPreferences
        val registrationStep = driverPref?.getString(pref.keyRegistrationNextStep, "")!!
        val profileMap = pref.profileMap
        val approvalStatus = profileMap[pref.APPROVAL_STATUS] as String?
        val profile = pref.driverProfile
        val vehicleInfo = profile?.vehicleInfoList
        var defaultVehicle :String?=null
        // An id is set only when the next registration step is PROFILEDOCUMENTS, approval is
        // UNVERIFIED and the first listed vehicle has a non-empty id, e.g. those values with first
        // vehicle "v1" give "id":"v1". Only index 0 is checked, not a default-vehicle flag.
        if (registrationStep == "PROFILEDOCUMENTS" && approvalStatus == "UNVERIFIED" && vehicleInfo != null
            && vehicleInfo.isNotEmpty()){
            if (vehicleInfo[0].vehicleId.isNotEmpty()){
                defaultVehicle = vehicleInfo[0].vehicleId
            }
        }
        // The caller's JsonObject is changed in place, and id is always written, as JSON null
        // rather than omitted when no vehicle qualifies.
        if (defaultVehicle!=null){
            jsonObject.addProperty("id",defaultVehicle)
        }
        else{
            jsonObject.add("id",JsonNull.INSTANCE)
        }
        val headerMap = pref.getHeaderMap()
        val apiCall = hubPageRepository.apiService.updateVehicleDetails(headerMap,jsonObject)
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            hubPageRepository.connectionDetector,
            hubPageRepository.appExecutors,
            hubPageRepository.errorMessageGet,
            hubPageRepository.sessionPref,
            hubPageRepository.appDB
        )
        // This method posts nothing itself; every value reaches result through the forwarder
        // handed to execute.
        networkResourceHandler.execute(apiCall, ResultForwarder(result,14), true)
        return result
    }

    fun fetchHubData(hubId: String) : MutableLiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>()
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        val executor = hubPageRepository.appExecutors
        // Runs on singleExecutor rather than the pool executor and, unlike the network methods,
        // without a connectivity check.
        executor.singleExecutor.execute(DispatchRunnable(hubPageRepository, result, hubId,17))
        return result
    }

    fun saveHubDetails(objectHub: JsonObject) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = hubPageRepository.sessionPref
        val headerMap = sharedPref.getHeaderMap()
        // Sends the caller's JSON unchanged to updateProfileAndVehicle; stopService passes the
        // same tag, 15.
        val apiCall = hubPageRepository.apiService.updateProfileAndVehicle(headerMap,objectHub)
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            hubPageRepository.connectionDetector,
            hubPageRepository.appExecutors,
            hubPageRepository.errorMessageGet,
            hubPageRepository.sessionPref,
            hubPageRepository.appDB
        )
        networkResourceHandler.execute(apiCall, ResultForwarder(result,15), true)
        return result
    }

    /**
     * Hub-select screen's submit: the chosen hub, schedule date and service location, sent the same
     * way as [updateHubSchedule].
     */
    fun fetchHubs(hubId: String, hubScheduleDate: String, selectedServiceLocationId: String): MutableLiveData<Resource<ResponseBody?>> =
        updateHubSchedule(hubId, hubScheduleDate, selectedServiceLocationId)

    /**
     * The service locations of [fetchHubs] as the hub-select dialog's rows (ServiceLocationAdapter
     * reads them as ServiceLocationModel); LOADING, errors and no-internet pass through unchanged.
     */
    fun fetchHubStatus(): MutableLiveData<Resource<List<ServiceLocationModel>>> {
        // MediatorLiveData collects from fetchHubs only while it has an active observer, and each
        // emission, LOADING included, is rebuilt with the same status and message.
        val result = MediatorLiveData<Resource<List<ServiceLocationModel>>>()
        val source = fetchHubs()
        // Null list entries are dropped by filterNotNull, while a null data value stays null.
        result.addSource(source) { resource ->
            @Suppress("UNCHECKED_CAST")
            val locations = (resource.data as Any?) as List<ServiceLocationModel?>?
            result.value = Resource(
                resource.status,
                locations?.filterNotNull(),
                resource.message
            )
        }
        return result
    }

    /**
     * Sends the service chosen on the service list (professionalId, serviceTypeId, serviceType,
     * serviceCategoryId) to professional/updateServiceDetails; the result is forwarded tagged 15.
     */
    fun stopService(body: JsonObject): MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val apiCall = hubPageRepository.apiService.updateServiceDetails(hubPageRepository.sessionPref.getHeaderMap(), body)
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            hubPageRepository.connectionDetector,
            hubPageRepository.appExecutors,
            hubPageRepository.errorMessageGet,
            hubPageRepository.sessionPref,
            hubPageRepository.appDB
        )
        networkResourceHandler.execute(apiCall, ResultForwarder(result, 15), true)
        return result
    }

    /** Home screen's hub request: the hub list for the default vehicle's service type ([fetchHubDetails]). */
    fun getHubs(serviceType: String): MutableLiveData<Resource<ResponseBody?>> = fetchHubDetails(serviceType)
}
