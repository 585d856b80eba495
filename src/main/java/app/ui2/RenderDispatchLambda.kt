/*
 * Restart lambda that sends one shared argument list to the render method of whichever controller
 * type r holds, with the type chosen by variant. Every branch passes isDark, padding, modifier,
 * lock, clickable, off and len unchanged. The stored changed flags go through updateChangedFlags
 * with bit 1 set; for example, 4 becomes 5.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import forms.FormController
import kotlin.jvm.internal.Lambda
import layout.TextLayoutData

class RenderDispatchLambda(
    val r: Any,
    val isDark: Boolean,
    val padding: FieldAppearance,
    val modifier: TextLayoutData,
    val lock: Set<FieldIdentifier>,
    val clickable: FieldIdentifier,
    val off: Int,
    val len: Int,
    val changed: Int,
    val variant: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    // variant tells which controller type r holds
    override fun invoke(composer: Composer, i: Int) {
        // The cast is not checked in advance, so a variant that does not match the real type of r
        // throws ClassCastException.
        when (variant) {
            0 -> (r as RowController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            1 -> (r as InputController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            2 -> (r as SelectionController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            3 -> (r as GroupController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            // Variant 4 casts to RowController exactly as variant 0 does, so both reach the same
            // render call.
            4 -> (r as RowController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            5 -> (r as ToggleController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            // Any variant outside 0 to 6, including negative values, falls through to the else
            // branch below and treats r as a FormController.
            6 -> (r as TrailingIconState).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
            else -> (r as FormController).render(
                isDark, padding, modifier, lock, clickable, off, len, composer, updateChangedFlags(changed or 1),
            )
        }
    }
}
