package remote

import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import app.notification.ProfileFetchTask
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import retrofit2.Call
import session.SessionPreferences

/**
 * Runs a driver-profile request on the pool executor; ProfileFetchTask stores the answer in
 * [preferences] and [appDb] and hands the result to the callback.
 */
class LiveMeterDao(
    val connectionDetector: ConnectionDetector,
    val appExecutors: AppExecutors,
    val errorMessageGet: ErrorMessageParser,
    val preferences: SessionPreferences,
    val appDb: AppDB
) {

    /** Reports LOADING, then either runs the request or reports NOINTERNET. */
    fun enqueue(call: Call<*>, callback: (Any?) -> Any?, loggingEnabled: Boolean) {
        val onResult: (Resource<DriverProfileDataModel>) -> Unit = { callback(it) }
        onResult(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isConnected()) {
            val errorLogger = ErrorLogger(connectionDetector, appExecutors, errorMessageGet)
            appExecutors.poolExecutor.execute(ProfileFetchTask(call, errorLogger, loggingEnabled, this, onResult, onResult))
        } else {
            onResult(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
    }
}
