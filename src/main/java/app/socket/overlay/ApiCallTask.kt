/*
 * Runs a prepared Retrofit call synchronously on the thread that executes this Runnable, then
 * routes the result by kind. Kind 0 parses the body into a generic JSON object wrapper. Any other
 * kind parses it as OnlineOfflineModel and clears the service's onlineStatusRequestInProgress flag
 * on every path that ends normally or with an Exception. Success needs HTTP 200 and a wrapper code
 * of 200 or 600. Otherwise the body or the raw response goes to the handler's errorMessage parser
 * with its flag set to true. Exceptions are caught so they never reach the executor thread.
 */
package app.socket.overlay

import timber.log.Timber

import retrofit2.Call
import app.chart.ResourceStatus
import logging.LoggerFactory
import app.network.ApiHandler
import app.network.errorMessage
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.OnlineOfflineModel
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject

class ApiCallTask(
    val call: Call<ResponseBody>,
    val parser: ApiHandler,
    val service: SocketService,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val p = call.execute()
                    // Both checks must pass, because isSuccessful alone accepts any 2xx code, so a
                    // 201 or 204 response falls into the error branch here.
                    if (p.raw().isSuccessful && p.raw().code == 200) {
                        // string() consumes the response stream, so the body is read once into
                        // this value and then reused for both the parsing and the error path.
                        val body = p.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ApiHandler.log()
                        val empWrapped = body?.let { ApiHandler.parseWrapper(JsonObject::class.java, it) }
                        // A 200 HTTP response can still carry an application-level failure, and
                        // only wrapper codes 200 and 600 count as success; for example, code 401
                        // inside a 200 response goes to parseErrorJson.
                        if (empWrapped != null && (empWrapped.code == 200 || empWrapped.code == 600)) {
                            LoggerFactory.tag(service.tag)
                            empWrapped.data.toString()
                            ApiHandler.log()
                        } else {
                            // body!! throws when the response had no body, and that
                            // NullPointerException, like a malformed JSON body, lands in the catch
                            // below.
                            parser.errorMessage.parseErrorJson(JSONObject(body!!), true)
                            ResourceStatus.LOADING
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ApiHandler.log()
                        }
                    } else {
                        parser.errorMessage.parseErrorResponse(p, true)
                        ResourceStatus.LOADING
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ApiHandler.log()
                    }
                } catch (e: Exception) {
                    if (e !is SocketTimeoutException) e.message
                    ResourceStatus.LOADING
                    Timber.tag("JSON_RES_PRINT - ERROR")
                }
            }
            else -> {
                try {
                    val p = call.execute()
                    if (p.raw().isSuccessful && p.raw().code == 200) {
                        val body = p.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ApiHandler.log()
                        val empWrapped = body?.let { ApiHandler.parseWrapper(OnlineOfflineModel::class.java, it) }
                        if (empWrapped != null && (empWrapped.code == 200 || empWrapped.code == 600)) {
                            // Clearing this flag lets the service issue its next online-status
                            // request, and each branch below clears it as well.
                            service.onlineStatusRequestInProgress = false
                        } else {
                            parser.errorMessage.parseErrorJson(JSONObject(body!!), true)
                            ResourceStatus.LOADING
                            service.onlineStatusRequestInProgress = false
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ApiHandler.log()
                        }
                    } else {
                        parser.errorMessage.parseErrorResponse(p, true)
                        ResourceStatus.LOADING
                        service.onlineStatusRequestInProgress = false
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ApiHandler.log()
                    }
                } catch (e: Exception) {
                    if (e !is SocketTimeoutException) e.message
                    ResourceStatus.LOADING
                    // This catch also covers exceptions thrown from the error branches above, so
                    // the flag is still cleared when error parsing itself fails.
                    service.onlineStatusRequestInProgress = false
                    Timber.tag("JSON_RES_PRINT - ERROR")
                }
            }
        }
    }
}
