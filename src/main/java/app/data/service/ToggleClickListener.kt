/*
 * Sets the owning CountDialogFragment's result and dismisses it: false for mode 1, true for mode 0
 * and any other mode, so onDismiss reports that value.
 */
package app.data.service

import android.view.View

class ToggleClickListener(
    val owner: CountDialogFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                owner.result = true
                owner.dismiss()
            }
            1 -> {
                owner.result = false
                owner.dismiss()
            }
            else -> {
                owner.result = true
                owner.dismiss()
            }
        }
    }
}
