/*
 * Runs a destination-location update request synchronously and reports the outcome through two
 * LiveData holders: successData for a successful result and errorData for any failure. When the
 * HTTP status is 200 and the parsed wrapper code is 200 or 600, it rebuilds the priority address
 * carried in the request. It then queues a RepositoryTask on the repository's single executor,
 * saves the last priority destination and posts the wrapper data. Any other status, wrapper code
 * or thrown exception becomes an ERROR Resource with a message.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import logging.LoggerFactory
import retrofit2.Call
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationLocationUpdateServerRequestModel
import app.chart.postWithTag
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.SocketTimeoutException

internal class DestinationLocationUpdateTask(
    private val call: Call<*>,
    private val helper: ErrorLogger,
    private val request: DestinationLocationUpdateServerRequestModel,
    private val destinationId: Int,
    private val sourceId: Int,
    private val repository: RideRepository,
    private val successData: MutableLiveData<Resource<Any>>,
    private val errorData: MutableLiveData<Resource<Any>>
) : Runnable {
    override fun run() {
        try {
            // execute() blocks the thread running this task until the server answers; a network
            // failure throws and lands in the catch block.
            val response = call.execute()
            val errorHandler = helper.errorMessageParser as ErrorMessageParser

            if (response.raw().isSuccessful && response.raw().code == 200) {
                // A response body can be read only once, so the text is kept here for both the
                // success parse and the error parse below.
                val responseText = (response.body() as ResponseBody?)?.string()
                LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS")
                ErrorLogger.printLog()

                val wrapper = if (responseText != null) {
                    ErrorLogger.getJsonFromString(
                        JsonObject::class.java,
                        responseText
                    )
                } else {
                    null
                }

                // Both 200 and 600 count as success here; a null body leaves wrapper null and
                // falls to the error branch.
                if (wrapper != null && (wrapper.code == 200 || wrapper.code == 600)) {
                    // The address is not read from the response: the request's isPriorityLocation
                    // value is turned into a string and parsed into an AddressResModel.
                    val destModel = Gson().fromJson<AddressResModel>(
                        request.isPriorityLocation.toString(),
                        AddressTypeToken().type
                    )

                    // orEmpty() turns any null text field of the parsed address into an empty
                    // string; lat and lng are passed through unchanged.
                    val lastDestination = LastPriorityDestinationModel(
                        request.isPriorityStatus,
                        destinationId,
                        sourceId,
                        destModel.placeId.orEmpty(),
                        destModel.addressType.orEmpty(),
                        destModel.addressName.orEmpty(),
                        destModel.shortAddress.orEmpty(),
                        destModel.fullAddress.orEmpty(),
                        destModel.lat,
                        destModel.lng
                    )

                    // The RepositoryTask is only queued here, whereas saveLastDestination below is
                    // called directly on this thread.
                    repository.appExecutors.singleExecutor.execute(
                        RepositoryTask(
                            repository,
                            0
                        )
                    )
                    repository.saveLastDestination(lastDestination)

                    successData.postValue(Resource(ResourceStatus.SUCCESS, wrapper.data, null))
                } else {
                    // When the body was null, responseText!! throws here and the catch block
                    // reports that exception's message instead of a parsed one.
                    val message = errorHandler.parseErrorJson(
                        JSONObject(responseText!!),
                        true
                    )
                    errorData.setValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                    LoggerFactory.getLogger("JSON_RES_PRINT - ERROR")
                    ErrorLogger.printLog()
                }

            } else {
                // A non-200 HTTP status is turned into a message from the raw response, without
                // reading the body text.
                val message = errorHandler.parseErrorResponse(response, true)
                errorData.setValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                LoggerFactory.getLogger("JSON_RES_PRINT - ERROR")
                ErrorLogger.printLog()
            }

        } catch (e: Exception) {
            // A timeout is reported as the fixed text "Server Error"; for other exceptions a
            // missing message becomes the text "null" through toString().
            val errorMsg = if (e is SocketTimeoutException) {
                "Server Error"
            } else {
                e.message.toString()
            }
            postWithTag(
                errorData,
                Resource(status = ResourceStatus.ERROR, data = null, message = errorMsg),
                "JSON_RES_PRINT - ERROR"
            )
        }
    }
}
