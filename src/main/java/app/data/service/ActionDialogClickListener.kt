/*
 * Index 0 dismisses the PermissionDialog; any other index sends a confirm to its callback handler.
 */
package app.data.service

import app.adapters.ProxyCallbackHandler
import android.view.View
import ui.dialog.PermissionDialog

class ActionDialogClickListener(private val holder: PermissionDialog, private val index: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when(index) {
            0->{
                holder.getDialog().dismiss()
            }
            else->{
                // The cast throws ClassCastException unless the handler is a ProxyCallbackHandler.
                val handler = holder.callbackHandler as ProxyCallbackHandler
                handler.onConfirmClick()
            }
        }
    }
}
