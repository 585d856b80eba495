/*
 * Forwards each successful task result, which may be null, to callback and discards whatever
 * callback returns.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** A task success listener that hands the result to the given function. */
class TaskListenerAdapter(private val callback: (Any?) -> Any?, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
