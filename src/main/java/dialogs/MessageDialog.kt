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

    /** For the framework, which re-creates a shown dialog after rotation or process restore; onCreate then closes it. */
    constructor() : this("", "", "", true, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the dialog was built with are not kept, so a re-created dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = cancelableDialog
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
