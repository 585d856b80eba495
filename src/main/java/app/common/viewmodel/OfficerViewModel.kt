/*
 * Sends security-officer escort requests through two paths. Fetch, status, order-list and rating
 * calls set LOADING on a holder owned by the repository, then hand the request to a pool-executor
 * runnable, which posts the result later. Because those holders are shared, a second call of the
 * same kind overwrites the first call's state for every observer. Uploads instead build a
 * multipart form and enqueue a Retrofit call into a new holder per call. All of these set
 * LiveData.value directly, which LiveData allows only on the main thread, so callers must be on
 * it.
 */
package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera.TaskRunnable
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageOnlyModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendMediaWIRequestModel
import com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel.TrackEscortDetailsResquestModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import officer.OfficerRepository
import officer.OfficerRunnable
import officer.OfficerTaskRunnable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Security-officer (escort) calls. Each call posts LOADING first, NOINTERNET when offline, and the
 * result into the holder it returns.
 */
class OfficerViewModel(val repository: OfficerRepository) : ViewModel() {

    /**
     * Fetches the escort the officer is on; the parsed model is posted into officerAcceptResult.
     */
    fun getTrackEscort(model: TrackEscortDetailsResquestModel): MutableLiveData<Resource<ResponseOfficerAcceptResponseModel>> {
        // This is the repository's shared holder. Every observer of officerAcceptResult sees this
        // call's LOADING and its later result.
        val result = repository.officerAcceptResult
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (repository.connectiondetector.isNetworkAvailable()) {
            // TaskRunnable kind 19 does the fetch off the main thread.
            repository.appExecutors.poolExecutor.execute(TaskRunnable(19, repository, model))
        } else {
            // When offline, NOINTERNET replaces LOADING at once and no request is made.
            result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
        }
        return result
    }

    /**
     * Sends ARRIVED / ENDED for the escort; the answer is posted into resultLiveData.
     */
    fun submitStatusChange(model: ResponseOfficerStatusChangeRequestModel): MutableLiveData<Resource<Any>> {
        val result = repository.resultLiveData
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (repository.connectiondetector.isNetworkAvailable()) {
            // TaskRunnable kind 21 sends the status change off the main thread.
            repository.appExecutors.poolExecutor.execute(TaskRunnable(21, repository, model))
        } else {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
        }
        return result
    }

    /**
     * One page of the officer's past escorts; OfficerOrderCallback posts the parsed list into
     * officerOrders.
     */
    fun getOfficerOrders(model: OfficerSkipLimitModel): MutableLiveData<Resource<Any>> {
        val result = repository.officerOrders
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (repository.connectiondetector.isNetworkAvailable()) {
            // OfficerRunnable mode 0 fetches the requested page on the pool.
            repository.appExecutors.poolExecutor.execute(OfficerRunnable(repository, model, 0))
        } else {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
        }
        return result
    }

    /**
     * The images already sent for this escort, read from the local table.
     */
    fun getProfile(): MutableLiveData<Resource<Any>> {
        // This runs on the caller's thread rather than the executor, and it skips the network
        // check because it only reads the local table.
        OfficerTaskRunnable(repository, 2).run()
        return repository.profileResult
    }

    /**
     * Sends a message, audio or video report; files is the recorded file's path, empty for a
     * message.
     */
    fun sendMedia(model: SendMediaWIRequestModel): MutableLiveData<Resource<Any>> {
        // The three text parts are always sent. For a plain message, model.message carries the
        // content.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("escortBookingId", model.escortBookingId)
            .addFormDataPart("mediaType", model.mediaType)
            .addFormDataPart("message", model.message)
        // An empty path means a text message, so no file part is added.
        if (model.files.isNotEmpty()) {
            val file = File(model.files)
            // The file goes out as application/octet-stream under its own file name, so one part
            // carries both audio and video.
            body.addFormDataPart("files", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        }
        return upload { repository.apiService.uploadEscortMediaReport(formHeaders(), body.build()) }
    }

    /**
     * Sends one image report for the escort.
     */
    fun uploadImageOnlyEscort(model: SendImageOnlyModel): MutableLiveData<Resource<Any>> {
        // The path must name the image file, because its name and bytes become the "files" part.
        val file = File(model.files)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("escortBookingId", model.escortBookingId)
            .addFormDataPart("message", model.message)
            .addFormDataPart("files", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            .build()
        // Same upload path as sendMedia, but aimed at the image endpoint.
        return upload { repository.apiService.uploadEscortMediaImage(formHeaders(), body) }
    }

    /**
     * Sends the officer's rating of the escorted user (TaskRunnable kind 17); OfficerCallback kind 1
     * posts the server message as a RatingRequestModel into historyResult.
     */
    fun submitEscortRating(model: com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.EscortRatingRequestModel): MutableLiveData<Resource<Any>> {
        // Uses the shared historyResult holder, which TaskRunnable kind 17 fills.
        val result = repository.historyResult
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (repository.connectiondetector.isNetworkAvailable()) {
            repository.appExecutors.poolExecutor.execute(TaskRunnable(17, repository, model))
        } else {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
        }
        return result
    }

    /** The session headers without the JSON Content-Type, so the form goes out as multipart with its boundary. */
    private fun formHeaders() = repository.sessionPref.getHeaders().apply { remove("Content-Type") }

    /**
     * Gives each upload its own new holder, so an observer sees only that upload's LOADING and
     * result, never another call's.
     */
    private fun upload(call: () -> Call<ResponseBody>): MutableLiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        // The network check runs after LOADING is set, so offline callers still see LOADING
        // replaced by NOINTERNET.
        if (!repository.connectiondetector.isNetworkAvailable()) {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
            return result
        }
        // enqueue returns at once. The holder is returned still in LOADING and settled later from
        // the callback through postValue, which works from any thread.
        call().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // On success, the payload is the raw body text, or "" when there is no body.
                    result.postValue(Resource(ResourceStatus.SUCCESS, response.body()?.string() ?: "", null))
                } else {
                    // On a non-2xx response, errorMessageGet turns the error body into the
                    // message.
                    result.postValue(Resource(ResourceStatus.ERROR, null, repository.errorMessageGet.parseErrorResponse(response, false)))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Any transport failure gives the fixed "Server Error" message, and the throwable
                // is not kept.
                result.postValue(Resource(ResourceStatus.ERROR, null, "Server Error"))
            }
        })
        return result
    }
}
