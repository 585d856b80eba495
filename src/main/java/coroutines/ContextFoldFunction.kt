/*
 * Supplies the two operations that CoroutineContext.fold runs here. One builds a comma-separated
 * text of a context's elements. The other merges an element into an accumulated context, so
 * repeated folding builds a whole context one element at a time.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

class ContextFoldFunction(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(acc: Any?, element: Any?): Any? {
        // Kind 0 joins the elements' texts; any other kind adds an element to a context,
        // keeping the continuation interceptor as the outermost element.
        if (kind == 0) {
            val string = acc as String
            val context = element as CoroutineContext.Element
            // An empty accumulator gets no leading comma: folding A then B gives "A", then "A, B".
            return if (string.length == 0) context.toString() else "$string, $context"
        }
        val accumulated = acc as CoroutineContext
        val added = element as CoroutineContext.Element
        var context: CoroutineContext = added
        // Dropping any element with the same key first means the added element replaces it rather
        // than sitting beside it.
        val minusKey = accumulated.minusKey(added.key)
        // If nothing else remains, the result is just the added element.
        if (minusKey !== EmptyContext) {
            val interceptor = minusKey[ContinuationInterceptor.Key]
            context = if (interceptor == null) {
                CombinedContext(added, minusKey)
            } else {
                // The interceptor is taken out of the rest here so that it can be placed outside
                // everything else.
                val left = minusKey.minusKey(ContinuationInterceptor.Key)
                if (left === EmptyContext) {
                    CombinedContext(interceptor, added)
                } else {
                    CombinedContext(interceptor, CombinedContext(added, left))
                }
            }
        }
        return context
    }

    companion object {
        /**
         * Shared instances; kind 0 builds text and kind 1 merges contexts.
         */
        val toStringFold = ContextFoldFunction(0)
        val plusFold = ContextFoldFunction(1)
    }
}
