/*
 * Carries a phone number, its country and ISO codes, and checkbox state.
 */
package app.registration.models

data class CountryCodeCheckBoxModel(
    val phoneNumber: String,
    val countryCode: String,
    val isoCode : String,
    val isCheckBoxClicked : Boolean
)
