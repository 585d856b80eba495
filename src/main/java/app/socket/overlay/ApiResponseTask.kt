/*
 * Runs a blocking Retrofit call on whichever thread executes this Runnable, then handles the
 * result according to kind. Kind 0 processes a live meter response for a SocketService, and kind 1
 * processes a last priority destination status update for a ride repository. The untyped fields
 * are cast inside run to kind-specific types, so a field's meaning depends on kind, and a wrong
 * argument fails at its cast. In both branches, a response counts as successful only when HTTP
 * reports 200 and the parsed body code is 200 or 600. Every other outcome goes through
 * ErrorMessageParser with logout on unauthorized enabled. Kind 0 reports its outcome by changing
 * the service, and kind 1 by posting Resource values to two LiveData objects.
 */
package app.socket.overlay

import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationStatusUpdateServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterRequestModel
import app.api.typetokens.RideRepository
import app.api.typetokens.RepositoryTask
import app.error.ErrorMessageParser
import app.util2.CurrencySymbols
import app.chart.Resource
import app.chart.ResourceStatus
import api.ApiHelper
import api.getCode
import api.getData
import api.parseResponse
import app.chart.ResultPosting
import com.sinch.android.rtc.internal.client.calling.peerconnection.ActionRunnable
import logging.LoggerFactory
import retrofit2.Call
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.SocketTimeoutException

/**
 * For kind 0, source is the call, client the ApiHelper, payload the customer id, extra the request
 * type, text the failure value, owner the service and request the LiveMeterRequestModel. For kind
 * 1, payload is the destination model, extra the update request, text the repository, owner the
 * success LiveData and request the error LiveData.
 */
class ApiResponseTask(
    private val source: Cloneable,
    private val client: Any,
    private val payload: Any,
    private val extra: Any,
    private val text: Any,
    private val owner: Any,
    private val request: Any,
    private val kind: Int
) : Runnable {

    /**
     * Builds a kind 0 task by reordering the arguments into the primary constructor. As a result,
     * isFromExist lands in text and is later used as the failure value, and requestType lands in
     * extra and is passed to calculateFinalAmount.
     */
    constructor(
        call: Call<*>,
        parser: ApiHelper,
        customerId: String,
        service: SocketService,
        requestType: String,
        apiRequest: LiveMeterRequestModel,
        isFromExist: String
    ) : this(call, parser, customerId, requestType, isFromExist, service, apiRequest, kind = 0)

    override fun run() {
        when (kind) {
            0 -> {
                val service = owner as SocketService
                val errorParser = (client as ApiHelper).errorParser as ErrorMessageParser
                val customerId = payload as String
                val failureMessage = text as String
                try {
                    // execute blocks the calling thread until the response arrives; I/O errors and
                    // timeouts thrown here fall to the catch below.
                    val apiResponse = (source as Call<*>).execute()
                    if (apiResponse.raw().isSuccessful && apiResponse.raw().code == 200) {
                        // The body is read once into a string; a null body gives a null string and
                        // a null response, which routes to the else branch.
                        val responseBodyString = (apiResponse.body() as ResponseBody?)?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ApiHelper.log()
                        val response = responseBodyString?.let {
                            ApiHelper.parseResponse(
                                LiveMeterBookingDataModel::class.java,
                                it
                            )
                        }
                        when {
                            // Precedence groups this as (non-null and 200) or (non-null and 600),
                            // so either body code counts as success; for example, a body code of
                            // 401 takes the error branch.
                            response != null && response.getCode() == 200 || response != null && response.getCode() == 600 -> {
                                // The parsed data gets the customer id as its rideId before it is
                                // used for the fare and persisted.
                                val baseData = response.getData().copy(
                                    rideId = customerId
                                )
                                service.finalAmount = SocketService.calculateFinalAmount(
                                    service,
                                    extra as String,
                                    baseData
                                )
                                val currency = CurrencySymbols.getSymbol2(baseData.currencyCode)
                                service.currencySymbol = currency
                                // SERVER-DRIVEN sync intervals
                                if (baseData.liveMeterAPIHitInterval > 0) {
                                    // Intervals are replaced only by positive server values, so 0
                                    // or a negative value keeps the service's current interval.
                                    service.liveMeterApiHitInterval = baseData.liveMeterAPIHitInterval
                                }
                                if (baseData.liveMeterTurfInterruptInterval > 0) {
                                    service.liveMeterTurfInterruptInterval = baseData.liveMeterTurfInterruptInterval
                                }
                                // Only GET requests persist the fetched data, and the write is
                                // queued on the disk executor rather than done on this thread.
                                if ((request as LiveMeterRequestModel).requestType == "GET") {
                                    val commonPageRepository = service.dependencies
                                    commonPageRepository.appExecutors.diskIO.execute(
                                        ActionRunnable(20, commonPageRepository, baseData)
                                    )
                                }
                                service.updateLiveMeterStatus(customerId = customerId, status = true)
                            }

                            else -> {
                                // If the body string is null, the !! throws here and the outer
                                // catch records the failure instead.
                                val jsonObject = JSONObject(responseBodyString!!)
                                errorParser.parseErrorJson(
                                    jsonObject,
                                    logoutOnUnauthorized = true
                                )
                                // On every failure path, the status update receives the value from
                                // text rather than the customer id.
                                service.updateLiveMeterStatus(customerId = failureMessage, status = false)
                                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                                ApiHelper.log()
                            }
                        }
                    } else {
                        errorParser.parseErrorResponse(
                            apiResponse,
                            logoutOnUnauthorized = true
                        )
                        service.updateLiveMeterStatus(customerId = failureMessage, status = false)
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ApiHelper.log()
                    }
                } catch (e: Exception) {
                    // A timeout maps to the text Server Error; any other exception keeps its own
                    // message.
                    val errorMessage = e.let { if (it is SocketTimeoutException) "Server Error" else it.message }
                    service.updateLiveMeterStatus(
                        customerId = failureMessage,
                        status = false
                    )
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ApiHelper.log()
                }
            }
            1 -> {
                // Error outcomes go to request and the success outcome to owner, both through
                // postValue, so they can be set from this background thread.
                val errorLiveData = request as androidx.lifecycle.MutableLiveData<Any?>
                val repository = text as RideRepository
                val storageViewModel =
                    payload as LastPriorityDestinationModel
                try {
                    val apiResponse = (source as Call<*>).execute()
                    if (apiResponse.raw().isSuccessful && apiResponse.raw().code == 200) {
                        val responseBodyString =
                            (apiResponse.body() as ResponseBody?)?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ApiHelper.log()
                        val response = responseBodyString?.let {
                            ApiHelper.parseResponse(JsonObject::class.java, it)
                        }
                        // Uses the same success rule as kind 0: HTTP 200 plus a body code of 200
                        // or 600.
                        if (response != null && response.getCode() == 200 || response != null && response.getCode() == 600) {
                            // The status from the update request is copied onto the model before
                            // it is inserted and mirrored into preferences.
                            storageViewModel.lastPriorityStatus =
                                (extra as DestinationStatusUpdateServerRequestModel).isPriorityStatus
                            // Queues repository task 0 (clearing the table) on the disk executor;
                            // the insert is queued behind it there.
                            repository.appExecutors.diskIO.execute(RepositoryTask(repository, 0))
                            repository.insertLastPriorityDestination(storageViewModel)
                            val preferences = repository.sessionPref
                            val status = storageViewModel.lastPriorityStatus
                            // A null editor skips the preference write; apply writes
                            // asynchronously.
                            val editor = preferences.editor
                            editor?.putBoolean(preferences.lastPriorityStatusKey, status)
                            editor?.apply()
                            (owner as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                                Resource(
                                    ResourceStatus.SUCCESS,
                                    response.getData(),
                                    null
                                )
                            )
                        } else {
                            val jsonObject = JSONObject(responseBodyString!!)
                            val apiErrorMsg =
                                ((client as ApiHelper).errorParser as ErrorMessageParser).parseErrorJson(
                                    jsonObject,
                                    logoutOnUnauthorized = true
                                )
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, apiErrorMsg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ApiHelper.log()
                        }
                    } else {
                        val parsedErrorResponse =
                            ((client as ApiHelper).errorParser as ErrorMessageParser).parseErrorResponse(
                                apiResponse,
                                logoutOnUnauthorized = true
                            )
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, parsedErrorResponse))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ApiHelper.log()
                    }
                } catch (e: Exception) {
                    // An exception with a null message is posted as the text "null", because
                    // toString on a null String? returns that; this catch also covers failures
                    // thrown in the branches above.
                    val errorMessage = e.let { if (it is SocketTimeoutException) "Server Error" else it.message }
                    ResultPosting.postTagged(
                        errorLiveData,
                        Resource(ResourceStatus.ERROR, null, errorMessage.toString()),
                        "JSON_RES_PRINT - ERROR"
                    )
                }
            }
        }
    }
}
