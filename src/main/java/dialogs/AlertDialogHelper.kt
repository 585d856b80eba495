/*
 * Reads the Android id through Settings.Secure and passes it to onSuccess, or passes the failure
 * to onFailure. It also shows a non-cancelable dialog with a title and a message. show and the
 * companion showWithText both lead to showDialog.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.provider.Settings

/**
 * Fetches the device id the socket query and the API headers carry (the Android id of this
 * device) and hands it to onSuccess, or the failure to onFailure.
 */
class AlertDialogHelper(private val context: Context, private val kind: Int) {

    fun fetchDeviceId(onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) {
        try {
            val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // onSuccess is called inside the try. If it throws, onFailure runs afterwards with
            // that exception.
            if (id.isNullOrEmpty()) onFailure(IllegalStateException("No device id")) else onSuccess(id)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    /** The dialog showDialog put up, kept for the caller to dismiss. */
    lateinit var dialog: Dialog

    /** Kind 15: a blocking "please wait" dialog with a title and a message, not cancelable. */
    fun showDialog(title: String, message: String) {
        // Each call replaces the stored dialog, and reading dialog before the first call throws,
        // because it is lateinit.
        dialog = androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .show()
    }

    fun show(title: String, message: String) = showDialog(title, message)

    companion object {
        @JvmStatic
        fun showWithText(helper: AlertDialogHelper, title: String, message: String) = helper.showDialog(title, message)
    }
}
