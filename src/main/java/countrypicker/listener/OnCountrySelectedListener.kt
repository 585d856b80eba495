/*
 * Callback through which the country picker reports its choice, and the country may be null.
 */
package countrypicker.listener

import countrypicker.CountryEntry

/** Receives the country the user picked in the country picker. */
interface OnCountrySelectedListener {
    fun onCountrySelected(country: CountryEntry?)
}
