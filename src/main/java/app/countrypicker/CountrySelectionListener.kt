/*
 * One callback the picker calls when a choice is confirmed.
 */
package app.countrypicker

/** Receives the name and dial code of the country confirmed in the country picker. */
interface CountrySelectionListener {
    fun onCountrySelected(country_name: String, country_code: String)
}
