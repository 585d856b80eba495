/*
 * Chooses its behaviour by the mode fixed at construction. The sheet path builds a fresh
 * StateLambda on every click and routes the sheet's result into it.
 */
package app.registration.callbacks

import android.view.View
import app.recaptcha.RecaptchaTokenCallback
import app.register.ui.StateLambda
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import logging.ErrorLogger

/**
 * Clicks on the setup-account screen: mode 0 is the back icon (closes the screen), any other mode
 * is the footer card, which opens the profile menu sheet whose item taps go to StateLambda mode 12.
 * Written from its callers in SetupAccountFragment.
 */
class RegistrationClickListener(private val fragment: SetupAccountFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // activity is null when the fragment is detached, and the click is then ignored.
            0 -> fragment.activity?.finish()
            else -> try {
                val handler = StateLambda(fragment, 12)
                // showSheet receives true only when pageType equals "newVehicle" exactly, which is
                // case-sensitive; a null pageType gives false.
                RecaptchaTokenCallback(fragment.requireActivity()) { handler.invoke(it) }
                    .showSheet(fragment.pageType == "newVehicle")
            } catch (e: Exception) {
                ErrorLogger.logException(fragment.logTag, e)
            }
        }
    }
}
