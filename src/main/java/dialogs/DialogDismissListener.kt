/*
 * Click listener that dismisses the dialog it was built with.
 */
package dialogs

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog when its close row is tapped; kind is the caller's id (0 officer comments
 * dialog, 1 image-source sheet) and does not change the action.
 */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is not read, so any view this listener is set on closes the dialog.
        dialog.dismiss()
    }
}
