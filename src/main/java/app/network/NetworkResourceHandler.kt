package app.network

import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import com.talrador.baseapp.Repository.database.AppDB
import java.net.SocketTimeoutException
import logging.LoggerFactory
import retrofit2.Call
import session.SessionPreferences

/**
 * Runs a call on the pool executor and hands each state to the callback as a Resource: LOADING
 * first, then SUCCESS with the body, ERROR with the server's message, or NOINTERNET.
 */
class NetworkResourceHandler<T>(
    private val connectionDetector: ConnectionDetector,
    private val appExecutors: AppExecutors,
    private val errorMessageGet: ErrorMessageParser,
    sessionPref: SessionPreferences,
    appDB: AppDB
) {
    /** logoutOnUnauthorized is passed on to the error parser for a 401 answer. */
    fun execute(call: Call<T>, callback: (Any?) -> Unit, logoutOnUnauthorized: Boolean) {
        callback(Resource(ResourceStatus.LOADING, null, null))
        if (!connectionDetector.isConnected()) {
            callback(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
            return
        }
        appExecutors.poolExecutor.execute {
            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    callback(Resource(ResourceStatus.SUCCESS, response.body(), null))
                } else {
                    callback(Resource(ResourceStatus.ERROR, null, errorMessageGet.parseErrorResponse(response, logoutOnUnauthorized)))
                }
            } catch (e: Exception) {
                LoggerFactory.tag("NetworkResourceHandler").error(e.toString())
                val message = if (e is SocketTimeoutException) "Server Error" else e.message.toString()
                callback(Resource(ResourceStatus.ERROR, null, message))
            }
        }
    }
}
