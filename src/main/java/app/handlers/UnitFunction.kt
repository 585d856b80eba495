/*
 * Runs one action chosen by implId on the two captured values. Ids 7 and 8 pass p2 to a callback,
 * 19 rebuilds a draw cache, 23 reads a flag with a fallback, and 26 clears a flag and then runs an
 * action. Any other id returns Unit.
 */
package app.handlers

import androidx.compose.ui.draw.DrawCacheModifier
import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import app.register.ui.DispatchingLambda
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Zero-argument function whose action is selected by [implId] and works on the captured [p1] and [p2].
 */
class UnitFunction(
    @JvmField val implId: Int,
    @JvmField val p1: Any?,
    @JvmField val p2: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes the id at 26, so invoking this instance sets state to false before calling action.
     */
    constructor(state: MutableState<Boolean>, action: () -> Unit) : this(26, state, action)

    override fun invoke(): Any? = when (implId) {
        // Returns Unit whatever cb returns; case 8 does the same but also requires p2 to be a
        // Throwable.
        7 -> {
            val cb = p1 as (Any?) -> Any?
            cb(p2)
            Unit
        }
        8 -> {
            val cb = p1 as (Throwable) -> Any?
            cb(p2 as Throwable)
            Unit
        }
        19 -> {
            val modifier = p1 as DrawCacheModifier
            val params = p2 as BuildDrawCacheParams
            val scope = modifier.scope
            // Params are set and the old result is cleared before the build lambda runs, so any
            // result found afterwards comes from this call.
            scope.drawParams = params
            scope.drawResult = null
            modifier.onBuildDrawCache.invoke(scope)
            if (scope.drawResult == null) {
                throw IllegalStateException("DrawResult not defined, did you forget to call onDraw?")
            }
            Unit
        }
        // Short-circuits: when the state holds true, the DispatchingLambda is never invoked.
        23 -> {
            (p1 as MutableState<*>).value as Boolean
                || (p2 as DispatchingLambda).invoke() as Boolean
        }
        26 -> {
            val state = p1 as MutableState<Boolean>
            state.value = false
            (p2 as () -> Any?).invoke()
            Unit
        }
        else -> Unit
    }
}

// Compose's DrawContentCacheModifier is not public and CacheDrawScope keeps its params and result
// internal: case 19 reaches them by reflection.
private fun Any.field(name: String) = javaClass.getDeclaredField(name).also { it.isAccessible = true }

/**
 * getDeclaredField looks only in the receiver's own runtime class, not its superclasses, and
 * throws NoSuchFieldException when the name is absent.
 */
private val DrawCacheModifier.scope: CacheDrawScope
    get() = field("cacheDrawScope").get(this) as CacheDrawScope

@Suppress("UNCHECKED_CAST")
private val DrawCacheModifier.onBuildDrawCache: (CacheDrawScope) -> DrawResult
    get() = field("onBuildDrawCache").get(this) as (CacheDrawScope) -> DrawResult

private var CacheDrawScope.drawParams: BuildDrawCacheParams
    get() = field("cacheParams").get(this) as BuildDrawCacheParams
    set(value) = field("cacheParams").set(this, value)

private var CacheDrawScope.drawResult: DrawResult?
    get() = field("drawResult").get(this) as DrawResult?
    set(value) = field("drawResult").set(this, value)
