/*
 * Routes a country picked in a country sheet to the screen that opened it, chosen by the kind
 * number given at construction.
 */
package app.listeners

import app.countrypicker.CountrySelectionListener
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity

/**
 * Country confirmed in a country sheet, by kind: 15 is the old profile edit screen (name and dial
 * code are kept on the screen), 17 the basic registration screen (the name becomes the chosen
 * country and its label). Either way the sheet closes.
 */
class CountrySelectListener(private val target: Any, private val kind: Int) : CountrySelectionListener {
    override fun onCountrySelected(country_name: String, country_code: String) {
        // Any kind other than 17 is treated as the profile edit screen, so the target must then be
        // a ProfileEditActivity or the cast throws ClassCastException.
        when (kind) {
            17 -> {
                val activity = target as BasicRegisterActivity
                // The registration screen keeps only the country name; the dial code is not stored
                // there.
                activity.country = country_name
                activity.choosed_country_tv.text = country_name
                activity.countries_select_dialog.dismissDialog()
            }
            else -> {
                val activity = target as ProfileEditActivity
                activity.countryName = country_name
                activity.countryDialCode = country_code
                activity.countries_select_dialog.dismissDialog()
            }
        }
    }
}
