/*
 * Starts the vehicle required-documents request and returns a LiveData that reports its progress.
 * The request runs on the repository's pool executor, which later posts the outcome into the same
 * LiveData.
 */
package app.register.ui

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.ApiRequestTask
import app.chart.Resource
import app.chart.ResourceStatus
import app.common.viewmodel.ProfessionalViewModel
import app.handler.ErrorLogger
import com.google.gson.JsonObject

/**
 * The vehicle's required documents (VehicleDocumentPageActivity's vehiclepageviewmodel.fetchVehicleDocuments):
 * LOADING first, then the ACTIVE documents as DriverVehicleDocumentModel rows (ApiRequestTask kind 26),
 * or NOINTERNET without a request when offline.
 */
fun ProfessionalViewModel.fetchVehicleDocuments(): MutableLiveData<Resource<Any?>> {
    val result = MutableLiveData<Resource<Any?>>()
    val repo = repository
    val apiCall = repo.apiService.getVehicleRequiredDocuments(repo.sessionManager.getHeaderMap(), JsonObject())
    val handler = ErrorLogger(repo.connectionDetector, repo.executors, repo.errorMessageGet)
    // LOADING is posted before the connectivity check, so it is set on both the online and the
    // offline path.
    result.postValue(Resource(ResourceStatus.LOADING, null, null))
    if (repo.connectionDetector.isNetworkAvailable()) {
        // The same LiveData is handed to the task twice. It is returned at once, and the task
        // posts the outcome later from the pool thread.
        repo.executors.poolExecutor.execute(ApiRequestTask(apiCall, handler, result, result, 26))
        return result
    }
    // When offline no request runs, and the text travels in the Resource's message slot with null
    // data.
    result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
    return result
}
