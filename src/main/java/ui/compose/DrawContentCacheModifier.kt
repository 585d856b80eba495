package ui.compose

import node.ContentDrawScope
import ui.compose.CacheDrawScope

/**
 * [DrawModifier] that draws with the result held by [cacheDrawScope].
 *
 * @param cacheDrawScope [CacheDrawScope] holding the draw result
 * @param onBuildDrawCache build callback associated with the cache
 * @see CacheDrawScope
 */
class DrawContentCacheModifier(
    val cacheDrawScope: CacheDrawScope,
    val onBuildDrawCache: CacheDrawScope.() -> Unit
) : DrawModifier {
    @Suppress("UNCHECKED_CAST")
    override fun ContentDrawScope.draw() {
        // The cache scope must already hold a draw result when drawing starts, because a null
        // result throws here. The block is cast to a content-draw lambda before it runs.
        val drawResult = cacheDrawScope.drawResult!!
        (drawResult.block as ContentDrawScope.() -> Unit).invoke(this)
    }

    /**
     * Equality needs both the same cache scope and the same build callback, so a new lambda
     * instance makes the modifier unequal.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        !is DrawContentCacheModifier -> false
        cacheDrawScope != other.cacheDrawScope -> false
        onBuildDrawCache != other.onBuildDrawCache -> false
        else -> true
    }

    override fun hashCode(): Int =
        cacheDrawScope.hashCode() * 31 + onBuildDrawCache.hashCode()

    override fun toString(): String = "DrawContentCacheModifier" +
        "(cacheDrawScope=$cacheDrawScope, onBuildDrawCache=$onBuildDrawCache)"
}
