/*
 * Gives subclass screens of the locale-aware base activity one helper that shows a plain dialog
 * whose single OK button only dismisses it.
 */
package base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.base.BaseLocaleActivity

/**
 * Base of the card billing-address screen: shows the server's error.
 */
abstract class DigiAddressFields : BaseLocaleActivity() {

    /** Shows message in a dialog closed with OK; an empty message shows nothing. */
    fun commonCustomErrorDialog(context: Context, message: String) {
        if (message.isEmpty()) return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
