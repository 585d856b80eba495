/*
 * Click listener for an option sheet. Kind 0 runs the owner's items value as a no-argument
 * function and then dismisses the sheet; any other kind only dismisses it.
 */
package app.data.service

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogDismissClickListener : View.OnClickListener {
    private val owner: OptionSheetFragment
    private val kind: Int

    constructor(owner: OptionSheetFragment, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (owner.items as Function0<Any?>).invoke()
                owner.dismiss()
            }
            else -> {
                val handle: BottomSheetDialogFragment = owner
                handle.dismiss()
            }
        }
    }
}
