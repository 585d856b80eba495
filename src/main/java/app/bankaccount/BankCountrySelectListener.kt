/*
 * Receives the picker's choice, updates the add-account screen's stored code and country label,
 * then closes the dialog.
 */
package app.bankaccount

import app.countrypicker.CountrySelectionListener
import com.talrador.baseapp.View.activity.BankAccount.BankAccountAddPageActivity

/**
 * Country confirmed in the add-bank-account screen's picker: the dial code is kept, the name is
 * shown and the picker closes.
 */
class BankCountrySelectListener(private val activity: BankAccountAddPageActivity) : CountrySelectionListener {
    override fun onCountrySelected(country_name: String, country_code: String) {
        // This is a plain assignment, so a later pick replaces an earlier one.
        activity.selectedCountryCode = country_code
        activity.countryNameTv.text = country_name
        activity.countries_select_dialog.dismissDialog()
    }
}
