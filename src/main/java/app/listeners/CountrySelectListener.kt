package app.listeners

import app.countrypicker.CountrySelectionListener
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity

/**
 * Country confirmed in the old profile edit screen's country sheet (kind 15 is the only one
 * built): name and dial code are kept on the screen and the sheet closes.
 */
class CountrySelectListener(private val activity: ProfileEditActivity, private val kind: Int) : CountrySelectionListener {
    override fun onCountrySelected(country_name: String, country_code: String) {
        activity.countryName = country_name
        activity.countryDialCode = country_code
        activity.countries_select_dialog.dismissDialog()
    }
}
