/*
 * Maps the picker's button codes: 0 closes the sheet, 1 passes the stored country name and dial
 * code to the picker's callback without closing it, and any other code empties the search box.
 */
package app.data.service

import android.view.View

class CountryPickerClickListener(private val picker: CountryPicker, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                picker.dismissDialog()
            }
            1 -> {
                val nameSelectedCountry: String = picker.selectedCountryName
                val codeSelectedCountry: String = picker.selectedDialCode
                picker.callback.onCountrySelected(
                    nameSelectedCountry,
                    codeSelectedCountry
                )
            }
            else -> picker.search_countries_edittext.setText("")
        }
    }

}
