/*
 * Zero-argument wrapper that runs the stored callback and returns a result chosen by variant.
 * Variant 1 returns true, and every other variant returns Unit.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class NullableCallbackLambda(
    val value: (() -> Unit)?,
    val variant: Int,
) : Lambda<Any>(0), () -> Any {
    // only variant 0 tolerates a missing callback; variant 1 reports the event as handled
    override fun invoke(): Any =
        when (variant) {
            0 -> {
                value?.invoke()
                Unit
            }
            1 -> {
                // This branch, like variant 2 and the else branch, throws NullPointerException
                // when value is null instead of skipping the call.
                value!!.invoke()
                true
            }
            2 -> {
                value!!.invoke()
                Unit
            }
            else -> {
                value!!.invoke()
                Unit
            }
        }
}
