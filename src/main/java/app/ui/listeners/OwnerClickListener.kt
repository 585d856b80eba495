/*
 * Whatever its mode, a click on the view dismisses the owner's dialog through dismissDialog.
 */
package app.ui.listeners

import android.view.View
import app.recaptcha.RecaptchaTokenCallback

class OwnerClickListener(val owner: RecaptchaTokenCallback, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> owner.dismissDialog()
            else -> owner.dismissDialog()
        }
    }
}
