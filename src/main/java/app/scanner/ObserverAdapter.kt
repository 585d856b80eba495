package app.scanner

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a stored one-argument function to a LiveData Observer: each change is passed to it. kind is
 * kept from the callers' merged-class id and does not change the call.
 */
class ObserverAdapter(
    val function: Function<*>,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as (Any?) -> Any?).invoke(p0)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so removeObserver with a fresh wrapper around
     * the same function finds the registered one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return `function` == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return `function`.hashCode()
    }
}
