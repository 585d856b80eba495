/*
 * Picker formatter that renders each value with the owning fragment's numberFormat. Both kinds
 * format the same way, so 7 becomes "7".
 */
package app.data.service

import android.widget.NumberPicker

class LocalizedNumberFormatter : NumberPicker.Formatter {
    private val owner: PickerDialogFragment
    private val kind: Int

    constructor(owner: PickerDialogFragment, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun format(value: Int): String {
        when (kind) {
            0 -> return owner.numberFormat.format(value)
            else -> return owner.numberFormat.format(value)
        }
    }
}
