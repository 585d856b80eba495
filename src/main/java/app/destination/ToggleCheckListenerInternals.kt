/*
 * Passes a chip's checked-state change first to its ChipController and then to the chip's own
 * listener. When c0 is set, it is cast to ColorHelper and its target to ChipController, which
 * checks or unchecks the chip. The b0 listener, if present, then receives the original
 * compoundButton and checked values.
 */
package app.destination

import android.widget.CompoundButton
import app.misc.ColorHelper
import com.google.android.material.chip.Chip
import selection.ChipController

/*
 * Out of the build. The Material Chip case R8 had merged into ToggleCheckListener (any type from 5
 * up: the chip group's checked-state bookkeeping, then the chip's own listener). No app code
 * builds a ToggleCheckListener with such a type, so the case was moved here unchanged.
 */
            else -> {
                // activity is the value cast to Chip here, so any other type throws
                // ClassCastException before either the controller or the listener is reached.
                val chip = activity as Chip
                if (chip.c0 != null) {
                    val controller: ChipController = (chip.c0 as ColorHelper).target as ChipController
                    // The change is dispatched only when the controller reports that the selection
                    // actually changed. Unchecking honours requireSelection.
                    if (if (checked) controller.check(chip) else controller.uncheck(chip, controller.requireSelection)) {
                        controller.dispatchCheckedChange()
                    }
                }
                // The chip's own listener, if one is set, still gets every change after the
                // controller has handled it.
                if (chip.b0 != null) {
                    (chip.b0 as CompoundButton.OnCheckedChangeListener?)!!.onCheckedChanged(
                        compoundButton,
                        checked
                    )
                }
            }
