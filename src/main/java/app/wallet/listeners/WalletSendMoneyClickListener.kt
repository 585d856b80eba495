/*
 * Three buttons of the send-money screen share this listener and are told apart by kind. The send
 * path validates in a fixed order and stops at the first failure. Valid values are stored on the
 * activity and loading is switched on, so both are in place before the request starts.
 */
package app.wallet.listeners

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.picker.CountryListPicker
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity

/**
 * Clicks on the send-money screen: kind 0 closes it; kind 1 checks the amount against the wallet
 * balance and the receiver's number, then looks the receiver up (the transfer follows from that
 * answer), or pays the scanned driver directly; kind 2, the country row, opens the screen's country
 * picker, whose choice arrives through onCountrySelected.
 */
class WalletSendMoneyClickListener(
    private val activity: WalletSendMoneyActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                // Both inputs are cast to EditText; the amount field is kept so the error can be
                // shown on it.
                val amountInput = activity.binding.editField as EditText
                val phone = (activity.binding.badgeView as EditText).text.toString().trim()
                val amount = amountInput.text.toString().trim().toDoubleOrNull()
                when {
                    // Checks run top to bottom and the first match wins, so an amount of 0 with an
                    // empty phone shows only the amount error.
                    amount == null || amount <= 0.0 ->
                        amountInput.error = activity.resources.getString(R.string.enter_amount)
                    // Only a strictly larger amount is refused: with a balance of 50.0, an amount
                    // of 50 passes and 50.01 is refused.
                    amount > activity.availableBalance -> Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.amount_is_greater_than) + " " + activity.availableBalance,
                        Toast.LENGTH_LONG
                    ).show()
                    // A driver picked by scan & pay is paid by id, without the phone lookup.
                    activity.payeeId.isNotEmpty() -> {
                        activity.transferAmount = amount
                        activity.setLoadingState(null, true)
                        activity.submitTransfer("PROFESSIONAL")
                    }
                    phone.isEmpty() ->
                        activity.setLoadingState(activity.resources.getString(R.string.mobile_invalid), false)
                    else -> {
                        activity.transferAmount = amount
                        activity.phoneNumber = phone
                        activity.setLoadingState(null, true)
                        activity.fetchPhoneDetails()
                    }
                }
            }
            // Throws ClassCastException if the screen's state is not a CountryListPicker.
            2 -> (activity.state as CountryListPicker).show(activity)
            else -> Unit
        }
    }
}
