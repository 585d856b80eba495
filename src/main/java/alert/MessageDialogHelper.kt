/*
 * Builds a DialogFragment whose text and button label travel in its arguments Bundle, then shows
 * it through the given fragment manager. Because onCreateDialog reads only that Bundle, the
 * fragment manager can recreate the dialog with the same content after a configuration change.
 */
package alert

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows a server or validation message in a dialog with one button that closes it.
 */
class MessageDialogHelper(private val activity: FragmentActivity) {

    fun show(fragmentManager: FragmentManager, message: String, buttonText: String) {
        // Nothing is shown once the activity is finishing; the call just returns.
        if (activity.isFinishing) return
        val dialog = MessageDialog()
        dialog.arguments = Bundle().apply {
            putString(KEY_MESSAGE, message)
            putString(KEY_BUTTON, buttonText)
        }
        dialog.show(fragmentManager, TAG)
    }

    class MessageDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            // A null button listener still closes the dialog, because AlertDialog dismisses itself
            // when any of its buttons is pressed.
            return AlertDialog.Builder(requireContext())
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_BUTTON), null)
                .create()
        }
    }

    companion object {
        /**
         * Fragment tag for every message dialog; repeated calls add separate dialogs under the
         * same tag.
         */
        private const val TAG = "MessageDialogHelper"
        private const val KEY_MESSAGE = "message"
        private const val KEY_BUTTON = "button"
    }
}
