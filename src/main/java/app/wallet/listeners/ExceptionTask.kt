/*
 * Runs a task and reports only failures: its return value is dropped, and onResult is not called
 * when the task succeeds.
 */
package app.wallet.listeners

import app.chart.Resource
import app.chart.ResourceStatus
import java.net.SocketTimeoutException

/**
 * Runs [task] on the executor's thread; an exception it throws is reported to [onResult] as an
 * ERROR resource instead of escaping the thread.
 */
class ExceptionTask(
    private val task: () -> Any?,
    private val onResult: (Resource<Any>) -> Unit
) : Runnable {

    override fun run() {
        try {
            task()
        } catch (e: Exception) {
            // A timeout becomes "Server Error"; other exceptions give their message, and a null
            // message turns into the text "null" through toString().
            val message = (if (e is SocketTimeoutException) "Server Error" else e.message).toString()
            onResult(Resource(ResourceStatus.ERROR, null, message))
        }
    }
}
