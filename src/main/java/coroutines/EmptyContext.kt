/*
 * A context with no elements: lookups give null, fold returns its initial value untouched, plus
 * returns the other context, and removing a key changes nothing.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyContext : CoroutineContext, Serializable {
    /**
     * Deserializing returns the singleton, so identity checks such as === EmptyContext still hold.
     */
    private fun readResolve(): Any? = EmptyContext
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
