/*
 * One listener class serves all rows, and the kind fixed at construction picks the action. Both
 * actions are nullable, so a row whose action is null just closes the sheet.
 */
package app.data.service

import android.view.View

/**
 * Clicks of OptionsDialog's rows: kind 0 runs the dialog's first action (onClick), kind 1 its
 * second (layoutFlag), any other kind only closes the sheet. The sheet is dismissed first in
 * every case.
 */
class OptionsClickListener(val dialog: OptionsDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> dialog.onClick?.invoke()
            1 -> dialog.layoutFlag?.invoke()
            else -> {}
        }
    }
}
