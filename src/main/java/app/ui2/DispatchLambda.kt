/*
 * Restart lambda that re-invokes one of five composables, chosen by variant, with two loosely
 * typed arguments that are cast back at call time. The two secondary constructors fix the variant
 * at 0 (text) and 1 (label). Other variants must be built through the primary constructor.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import banners.BannerUi
import com.stripe.android.dordevik.ui.v_2
import kotlin.jvm.internal.Lambda
import labels.LabelUi
import layout.Placement
import links.LinkState
import links.LinkUi
import sections.SectionUi
import text.TextUi

class DispatchLambda(
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val changedFlags: Int,
    val variant: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    // The caller's changed flags are not kept; this variant restarts with fixed flags.
    constructor(text: String, placement: Placement, flag: Boolean, changed: Int, defaults: Int) :
        this(flag, text, placement, defaults, 0)

    /**
     * Stores changed as changedFlags, so the label render later receives it with bit 1 forced on;
     * for example, changed 4 becomes 5.
     */
    constructor(text: String, flag: Boolean, options: LabelOptions, changed: Int) :
        this(flag, text, options, changed, 1)

    // variant selects which composable this restart lambda re-invokes
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // Each branch casts first and second to the types its composable expects, so a variant
        // paired with arguments of other types fails with ClassCastException.
        when (variant) {
            // Only this branch passes changedFlags as a separate last argument; the changed
            // parameter itself is a bare updateChangedFlags(1).
            0 -> TextUi.render(first as String, second as Placement, flag, composer, updateChangedFlags(1), changedFlags)
            1 -> LabelUi.render(first as String, flag, second as LabelOptions, composer, updateChangedFlags(changedFlags or 1))
            2 -> LinkUi.render(flag, first as v_2, second as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
            // Rendering is skipped only when the incoming flags masked with 0xb equal 2 and the
            // composer allows skipping. Otherwise the flags are rebuilt: for changedFlags 0x1b0,
            // this gives 0x30 or 0x1c0 or 0xc00, which is 0xdf0.
            3 -> if ((i and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                SectionUi.render(
                    flag,
                    first as RowController,
                    emptySet(),
                    second as FieldIdentifier,
                    composer,
                    (changedFlags and 0x70) or 0x1c0 or ((changedFlags shl 3) and 0x1c00),
                )
            }
            else -> BannerUi.render(flag, first as LinkState, second as Placement, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
