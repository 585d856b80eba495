/*
 * Restart lambda for two composables that take a style string and a text layout. Variant 0 calls
 * Flags.render and any other value calls CaptionUi.render. Both calls pass lhs with bit 1 set and
 * rhs unchanged.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import captions.CaptionUi
import kotlin.jvm.internal.Lambda
import layout.TextLayoutData
import camera.Flags

class ModifierLambda(
    val style: String,
    val modifier: TextLayoutData,
    val lhs: Int,
    val rhs: Int,
    val variant: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, n: Int) {
        when (variant) {
            0 -> Flags.render(style, modifier, composer, updateChangedFlags(lhs or 1), rhs)
            else -> CaptionUi.render(style, modifier, composer, updateChangedFlags(lhs or 1), rhs)
        }
    }
}
