/*
 * Restart lambda that re-invokes TrailingIconUi.render with its stored arguments, passing off with
 * bit 1 set through updateChangedFlags and len as the trailing value.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import layout.TextLayoutData

class ComposeLambda(
    val r: TrailingIconState,
    val owner: Int,
    val isDark: Boolean,
    val modifier: TextLayoutData,
    val item: IconConfig,
    val off: Int,
    val len: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        TrailingIconUi.render(r, owner, isDark, modifier, item, composer, updateChangedFlags(off or 1), len)
    }
}
