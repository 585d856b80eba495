/*
 * A one-button DialogFragment whose dismissal runs an optional action, whether the button or some
 * other route closed it.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import actions.DismissAction

/**
 * A dialog with a title, a message and one button that closes it; onDismiss, when given, runs once
 * the dialog is gone.
 */
class MessageDialog(
    private val title: String,
    private val message: String,
    private val buttonText: String,
    private val cancelableDialog: Boolean,
    private val onDismiss: DismissAction?
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The flag is set on the fragment before the dialog is built, so it also decides whether
        // back presses and outside taps close the dialog.
        isCancelable = cancelableDialog
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the fragment's own dismiss handling, so closing through the button also
        // reaches the action.
        onDismiss?.invoke()
    }
}
