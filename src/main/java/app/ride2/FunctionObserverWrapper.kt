/*
 * Adapts a Kotlin one-argument function to a LiveData Observer and forwards each value to it.
 * Equality and hashCode follow the wrapped function, so two wrappers around the same function
 * compare equal, whatever their caseId.
 */
package app.ride2

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper(
    private val function: Function1<Any?, Unit>,
    private val caseId: Int,
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, not only
        // instances of this class.
        return if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
            val adapter: FunctionAdapter = other
            function == adapter.getFunctionDelegate()
        } else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
