package picker

import app.country.CountryModel

/** A screen that takes a picked country as a whole entry. */
interface ImageMetadata {
    fun onCountrySelected(country: CountryModel?)
}
