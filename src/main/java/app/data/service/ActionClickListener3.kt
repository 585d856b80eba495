/*
 * Click handler for a PermissionDialog: actionId 0 just dismisses its dialog; any other id
 * dismisses it, then invokes the owner's proceedTv callback with "0".
 */
package app.data.service

import android.app.Dialog
import android.view.View
import ui.dialog.PermissionDialog

class ActionClickListener3(
    val owner: PermissionDialog,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.actionId) {
            0 -> (owner.dialog as Dialog).dismiss()
            else -> {
                (owner.dialog as Dialog).dismiss()
                (owner.proceedTv as (String) -> Unit).invoke("0")
            }
        }
    }
}
