/*
 * Reads the stored language code from the fragment's session preferences on each click and writes
 * the resulting choice back before navigating or recreating, so the next screen sees the saved
 * value.
 */
package app.registration.callbacks

import android.view.View
import app.chart.DriverNavigator
import app.util2.RideUiFactory
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import logging.ErrorLogger

/**
 * Clicks of LanguageFragment: type 0 keeps the current language and goes on to the phone number
 * step; type 1 switches between the two app languages and recreates the screen in the new one.
 */
class FragmentClickListener(
    val fragment: LanguageFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val sessionPref = fragment.sessionPref
            val current = sessionPref.getUserChoosenLanguageCode()
            when (type) {
                0 -> {
                    // Writing back the current code stores it as the selected language even when
                    // the user never toggled.
                    sessionPref.setSelectedLanguage(current)
                    DriverNavigator(fragment.requireActivity() as RegistrationNewActivity).showPhoneNumberFragment()
                }
                else -> {
                    // The comparison ignores case. A code equal to SPANISH's gives ENGLISH, and
                    // any other code, even one for neither language, gives SPANISH.
                    val other = if (current.equals(RideUiFactory.SPANISH.lngCode, true)) RideUiFactory.ENGLISH else RideUiFactory.SPANISH
                    sessionPref.setSelectedLanguage(other.lngCode)
                    // Recreating after the save lets the rebuilt activity pick up the new
                    // language.
                    fragment.requireActivity().recreate()
                }
            }
        } catch (e: Exception) {
            // A failure, such as requireActivity on a detached fragment or a host that is not
            // RegistrationNewActivity, is logged, and the click then does nothing more.
            ErrorLogger.logError("LanguageFragment", e)
        }
    }
}
