/*
 * CountryPickerBuilder collects the options, and build hands the builder itself to
 * CountryPickerLauncher. The launcher reads the preferred codes when launch runs and the listener
 * when a country is confirmed, so changes made to the builder after build still apply. launch
 * loads the country list, moves preferred countries to the front and opens a CountryPicker sheet
 * with the launcher as its selection listener.
 */
package app.picker

import android.app.Activity
import android.content.Context
import app.country.CountryModel
import app.countrypicker.CountrySelectionListener
import app.data.service.CountryPicker
import countries.RangeUtils
import countrypicker.CountryEntry
import countrypicker.listener.OnCountrySelectedListener

/**
 * Options of the country picker PhoneEntryFragment opens (DispatchFunction kind 0). The sheet
 * shown (app.data.service.CountryPicker) always offers search and flags, so the options are only
 * kept; preferred ISO codes, when given, are listed first.
 */
class CountryPickerBuilder(val context: Context) {
    var snapToCountrySelection: Boolean = false
    var enableFlags: Boolean = false
    var searchEnabled: Boolean = false
    val preferredIsoCodes: ArrayList<String> = ArrayList()
    var listener: OnCountrySelectedListener? = null

    fun setSnapToCountrySelection(snap: Boolean): CountryPickerBuilder = apply { snapToCountrySelection = snap }
    fun setEnableFlags(enabled: Boolean): CountryPickerBuilder = apply { enableFlags = enabled }
    /**
     * Codes are appended, so repeated calls add to the list; a code given twice changes nothing.
     */
    fun addFilterPreferredIsoCodes(codes: List<String>): CountryPickerBuilder = apply { preferredIsoCodes.addAll(codes) }
    fun setSearchEnabled(enabled: Boolean): CountryPickerBuilder = apply { searchEnabled = enabled }
    fun onCountrySelected(listener: OnCountrySelectedListener): CountryPickerBuilder = apply { this.listener = listener }

    fun build(): CountryPickerLauncher = CountryPickerLauncher(this)
}

/**
 * Opens the country sheet; the confirmed name and dial code are matched back to the country list
 * and passed on as a [CountryEntry] (ISO code, dial code, flag name).
 */
class CountryPickerLauncher(val options: CountryPickerBuilder) : CountrySelectionListener {
    var countries: List<CountryModel> = emptyList()
    var sheet: CountryPicker? = null

    fun launch(activity: Activity) {
        // A null country list gives an empty sheet.
        val all = RangeUtils.getCountryList(activity) ?: emptyList()
        val preferred = all.filter { it.isoCode in options.preferredIsoCodes }
        // Preferred countries keep the list's order, not the order of the codes: codes [IN, AE]
        // over a list AE, FR, IN give AE, IN, FR.
        countries = preferred + all.filter { it.isoCode !in options.preferredIsoCodes }
        val picker = CountryPicker(activity, this)
        sheet = picker
        picker.show()
        picker.setCountries(ArrayList(countries))
        picker.dialog.show()
    }

    override fun onCountrySelected(country_name: String, country_code: String) {
        // The sheet is closed before the listener hears of the pick.
        sheet?.dismissDialog()
        // Name and dial code must both match; the first match wins, and with no match the listener
        // gets null.
        val picked = countries.firstOrNull { it.countryName == country_name && it.phoneCode == country_code }
        options.listener?.onCountrySelected(picked?.let { CountryEntry(it.isoCode, it.phoneCode, it.flagName) })
    }
}
