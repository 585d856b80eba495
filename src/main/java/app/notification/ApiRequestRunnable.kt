/*
 * Starts a profile request: it reports LOADING to the callback, then, if the device is connected,
 * hands the call to a ProfileFetchTask on the owner's pool executor, and otherwise reports
 * NOINTERNET with a message.
 */
package app.notification

import retrofit2.Call
import app.chart.Resource
import app.chart.ResourceStatus
import app.handler.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel

class ApiRequestRunnable<T>(
    val owner: remote.LiveMeterDao,
    val callResponse: Call<*>,
    val refresh: Boolean,
    val callback: Function1<Resource<T>, Unit>
) : Runnable {
    override fun run() {
        val a1 = owner
        val b = callResponse
        val d = callback
        val connectionDetector = a1.connectionDetector
        val executors = a1.appExecutors
        // The ErrorLogger is built from the owner's connection detector, executors and error
        // message source, and is handed to the fetch task for its error reporting.
        val errorLogger = ErrorLogger(connectionDetector, executors, a1.errorMessageGet)
        // LOADING is sent before the connectivity check, so callers always see it first, followed
        // by either the task's results or NOINTERNET.
        d.invoke(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isConnected()) {
            // The same callback is passed in both callback positions.
            // The profile task reports a DriverProfileDataModel resource; callers pass that T.
            @Suppress("UNCHECKED_CAST")
            val profileCallback = d as (Resource<DriverProfileDataModel>) -> Unit
            val task = ProfileFetchTask(b, errorLogger, refresh, a1, profileCallback, profileCallback)
            executors.poolExecutor.execute(task)
            // Returning here keeps NOINTERNET from also being sent once the task has been queued.
            return
        }
        d.invoke(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
    }
}
