package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrador.baseapp.R

/**
 * Confirmation dialog the setup-account menu shows for its third item. Written from its one caller
 * (StateLambda kind 12): it takes the action to run on confirmation (there the logout, which its
 * title names) and a kind, of which only 0 is used; it is shown with show(fragmentManager, tag).
 */
class AppGlobals(private val onConfirm: () -> Any?, private val kind: Int) : DialogFragment() {

    /** For the framework, which re-creates a shown dialog after rotation or process restore; onCreate then closes it. */
    constructor() : this({ null }, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the dialog was built with are not kept, so a re-created dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.log_out)
            .setPositiveButton(R.string.yes) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.no, null)
            .create()
}
