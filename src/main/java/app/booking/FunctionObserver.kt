/*
 * Adapts a one-argument function to a LiveData Observer, which forwards each value to that
 * function.
 */
package app.booking

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val target: Function1<Any?, *>,
    private val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    /** Observer of a plain callback (kind 0). */
    constructor(target: Function1<Any?, *>) : this(target, 0)

    override fun getFunctionDelegate(): Function<*> = target

    override fun onChanged(value: Any?) {
        target(value)
    }

    /**
     * Any observer that is also a FunctionAdapter with an equal delegate counts as equal, and kind
     * plays no part in this.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && target == other.getFunctionDelegate()

    override fun hashCode(): Int = target.hashCode()
}
