/*
 * Converts a JSON body into a request model, runs one blocking HTTP call and posts a SUCCESS or
 * ERROR Resource with postValue, so it may run on any thread, and the blocking call means that
 * thread should not be the main one.
 */
package app.tasks

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RepositoryDependencies
import app.chart.Resource
import app.chart.ResourceStatus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.RequestModel.HubDetailsUpdateServerRequestModel
import okhttp3.ResponseBody

/**
 * Sends the hub details of [body] (id, hubId, scheduleDate, serviceCategory) to
 * vehicleVerification/updateHubDetails on the calling thread and posts the answer into [result]:
 * SUCCESS with the response body, or ERROR with the parsed server message. HubViewModel runs it
 * inside an ExceptionTask, which reports a thrown exception. [kind] is the tag the view model
 * passes (11); it picks nothing here.
 */
class HubDetailsUpdateTask(
    private val repository: RepositoryDependencies,
    private val body: JsonObject,
    private val result: MutableLiveData<Resource<ResponseBody?>>,
    val kind: Int
) : Runnable, () -> Any? {

    /** Same as [run]; the form ExceptionTask takes. */
    override fun invoke(): Any? {
        run()
        return null
    }

    override fun run() {
        // Gson ignores JSON members the model lacks and leaves model fields the JSON lacks at
        // their default values.
        val request = Gson().fromJson(body, HubDetailsUpdateServerRequestModel::class.java)
        val call = repository.apiService.updateHubDetails(repository.sessionPref.getHeaderMap(), request)
        // If execute throws, nothing is posted to result, and the exception leaves run unchanged.
        val response = call.execute()
        if (response.isSuccessful) {
            // A successful response without a body still posts SUCCESS, with null data.
            result.postValue(Resource(ResourceStatus.SUCCESS, response.body(), null))
        } else {
            // Non-2xx responses never throw here; the parsed message becomes the Resource's
            // message, with null data.
            val message = repository.errorMessageGet.parseErrorResponse(response, true)
            result.postValue(Resource(ResourceStatus.ERROR, null, message))
        }
    }
}
