/*
 * Requests the documents the signed-in profile must provide and exposes the outcome as LiveData.
 * The JSON body comes from the session profile map, and the call runs as an ApiRequestTask with an
 * ErrorLogger on the pool executor after an explicit connectivity check.
 */
package app.common.viewmodel

import app.api.typetokens.ServiceDependencies
import app.api.typetokens.ApiRequestTask
import app.chart.Resource
import app.chart.ResourceStatus
import app.handler.ErrorLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import okhttp3.ResponseBody

class DocumentPageViewModel(private val documentpageRepository: ServiceDependencies) : ViewModel() {

    /**
     * Asks the server for the profile's required documents using the professional and service
     * identifiers stored in the profile. Missing values are sent as empty strings.
     */
    fun fetchServiceDetails() : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = documentpageRepository.sessionPref
        val serviceRequestModel = JsonObject()
        val driverProfile = sharedPref.profileMap
        val professionalId = driverProfile[sharedPref.PROFESSIONAL_ID] ?: ""
        val serviceType = driverProfile[sharedPref.SERVICE_TYPE] ?: ""
        val serviceTypeId = driverProfile[sharedPref.SERVICE_TYPE_ID] ?: ""
        serviceRequestModel.addProperty("professionalId", professionalId)
        serviceRequestModel.addProperty("serviceType", serviceType)
        serviceRequestModel.addProperty("serviceTypeId", serviceTypeId)
        val apiCall = documentpageRepository.apiService.getProfileRequiredDocuments(sharedPref.getHeaderMap(), serviceRequestModel)
        val connectionDetector = documentpageRepository.connectionDetector
        val appExecutors = documentpageRepository.appExecutors
        val networkHandler = ErrorLogger(
            connectionDetector,
            appExecutors,
            documentpageRepository.errorMessageGet
        )
        // LOADING is posted before the network check; when offline both posts are queued before
        // the main thread runs, so an observer may see only the NOINTERNET value.
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isNetworkAvailable()) {
            // The same LiveData goes in twice, once cast to a Resource<Any?> type; the cast is
            // unchecked and succeeds at runtime because generic types are erased.
            appExecutors.poolExecutor.execute(ApiRequestTask(apiCall, networkHandler, result as MutableLiveData<Resource<Any?>>, result, 21))
            return result
        }
        result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        return result
    }
}
