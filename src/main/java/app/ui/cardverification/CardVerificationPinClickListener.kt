/*
 * Handles two click actions on the PIN screen, chosen by the kind given at construction: 0 opens
 * the activity's exit dialog, and anything else checks the PIN field. An empty field shows the
 * enter-PIN error on the input layout. Otherwise submitPin runs only while the progress bar is
 * GONE, so clicks made while it is VISIBLE or INVISIBLE do nothing. Exceptions are logged and
 * swallowed.
 */
package app.ui.cardverification

import android.view.View
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import logging.ErrorLogger

class CardVerificationPinClickListener(
    private val activity: CardVerificationPINActivity,
    private val kind: Int,
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                this.activity.showExitDialog()
            }

            else -> {
                try {
                    if ((activity.binding.headerView as android.widget.EditText).text.toString()
                            .isEmpty()
                    ) {
                        (activity.binding.actionView as com.google.android.material.textfield.TextInputLayout).error =
                            activity.getResources().getString(R.string.new_enter_pin)
                    } else if ((activity.binding.iconView as app.binding.ProgressRowBinding).progressBar.visibility == View.GONE) {
                        activity.submitPin()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(
                        activity.TAG,
                        e,
                    )
                }
            }
        }
    }
}
