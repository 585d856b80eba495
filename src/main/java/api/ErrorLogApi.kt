/*
 * Sends a JSON error log through the API service with the session headers, running the call on the
 * executor pool only when a connection is reported. requestData builds the call and an ErrorLogger
 * worker, then hands both, with the callback, to a TaskRunnable. When offline, it reports an error
 * Resource to the callback directly instead. sendErrorLog tags the body with an error type before
 * sending and ignores the answer.
 */
package api

import app.api.ProfessionalApi
import app.api.typetokens.MapErrorType
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import app.ui.insets.TaskRunnable
import com.google.gson.JsonObject
import retrofit2.Call
import session.SessionPreferences
import okhttp3.ResponseBody

class ErrorLogApi(
    private val apiService: ProfessionalApi,
    private val appExecutors: AppExecutors,
    private val connectionDetector: ConnectionDetector,
    private val sessionPref: SessionPreferences,
    private val errorMessageGet: ErrorMessageParser

) {

    fun requestData(body: JsonObject?, onApiResponseCallBack: Function1<Resource<ResponseBody>?, Unit>) {
        val headers=sessionPref.getHeaders()
        // The call is built before the connection check, so it exists even when offline, but then
        // it is never executed.
        val call: Call<ResponseBody> = apiService.manageLog(headers,body)
        val worker = ErrorLogger(
            connectionDetector,
            appExecutors,
            errorMessageGet
        )
        if (connectionDetector.isConnected()) {
            appExecutors.poolExecutor.execute(
                TaskRunnable(
                    call,
                    worker,
                    onApiResponseCallBack,
                    onApiResponseCallBack,
                    13
                )
            )
        } else {
            // This runs on the caller's thread, unlike the online path, so callbacks must handle
            // both threads.
            onApiResponseCallBack.invoke(Resource(ResourceStatus.ERROR, null, "Check Your Internet Connection!"))
        }
    }

    /** Sends a map error log tagged with the failed request's type; the answer is not used. */
    fun sendErrorLog(body: JsonObject, type: MapErrorType) {
        // This mutates the caller's JsonObject; for example, an existing errorType property is
        // replaced by type.name.
        body.addProperty("errorType", type.name)
        requestData(body) {}
    }
}
