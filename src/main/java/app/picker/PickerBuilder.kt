/*
 * PickerBuilder takes the picker options and a receiver under three names. build passes the first
 * receiver that is set (activity, then callback, then listener) to CountryListPicker. show loads
 * the country list and opens a CountryPicker sheet with the picker as its selection listener.
 * onCountrySelected closes the sheet and hands the matching CountryModel to that receiver.
 */
package app.picker

import android.app.Activity
import android.content.Context
import app.country.CountryModel
import app.countrypicker.CountrySelectionListener
import app.data.service.CountryPicker
import countries.RangeUtils
import picker.ImageMetadata

/**
 * Builds the country picker of the screens that take a whole [CountryModel] (they implement
 * [ImageMetadata]). The three flags are the picker options the screens switch on; the bottom
 * sheet used here (app.data.service.CountryPicker) always shows search, flags and dial codes, so
 * they are kept only as given.
 */
class PickerBuilder(val context: Context) {
    var cameraEnabled: Boolean = false
    var galleryEnabled: Boolean = false
    var cropEnabled: Boolean = false

    /** The screen that receives the picked country (set by some callers as activity). */
    var activity: ImageMetadata? = null

    /** The screen that receives the picked country (set by other callers as callback). */
    var callback: ImageMetadata? = null

    /** The screen that receives the picked entry (set by the old profile edit screen as listener). */
    var listener: ImageMetadata? = null

    // Dialog options and the city list the old profile edit screen passes; the sheet shows the
    // country list whatever they are.
    var useDialog: Boolean = false
    var useThemeDialog: Boolean = false
    var showAlphabet: Boolean = false
    var cities: ArrayList<*>? = null

    /**
     * With none of the three set, the picker still opens, but a pick is reported to no one.
     */
    fun build(): CountryListPicker = CountryListPicker(context, activity ?: callback ?: listener)
}

/**
 * Shows the country list bottom sheet; the confirmed name and dial code are matched back to the
 * country list entry, which goes to [listener].
 */
class CountryListPicker(val context: Context, val listener: ImageMetadata?) : CountrySelectionListener {
    var countries: List<CountryModel> = emptyList()
    var sheet: CountryPicker? = null

    /** Opens the sheet over [activity]; each call builds a new sheet. */
    fun show(activity: Activity) {
        // The list is reloaded on each show, and only the latest sheet is kept for dismissal; a
        // null list gives an empty sheet.
        countries = RangeUtils.getCountryList(activity) ?: emptyList()
        val picker = CountryPicker(activity, this)
        sheet = picker
        picker.show()
        picker.setCountries(ArrayList(countries))
        picker.dialog.show()
    }

    /** Same as [show] (the name the old profile edit screen uses). */
    fun showDialog(activity: Activity) = show(activity)

    override fun onCountrySelected(country_name: String, country_code: String) {
        sheet?.dismissDialog()
        // Name and dial code must both match; with no match, the receiver gets null.
        val picked = countries.firstOrNull { it.countryName == country_name && it.phoneCode == country_code }
        listener?.onCountrySelected(picked)
    }
}
