/*
 * Clears the owner's extra to null whenever the dialog is dismissed, however that happens.
 */
package app.ui.listeners

import android.content.DialogInterface
import app.recaptcha.RecaptchaTokenCallback

class DialogDismissListener(val owner: RecaptchaTokenCallback) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        owner.extra = null
    }
}
