/*
 * Mirrors what the user types in the card form into the card preview. Mode 0 handles the card
 * number, mode 1 the CVV, and any other mode the holder name. Each edit first clears the error on
 * that field's input layout; only afterTextChanged does any work.
 */
package app.wallet.listeners

import android.text.Editable
import android.text.TextWatcher
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity

class CardFieldWatcher(
    private val activity: DebitCreditCardAddActivity,
    private val mode: Int
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                activity.cardNumberInputLayout.setError(null)
                // An empty card number resets the brand logo
                if (activity.cardNumberEditText.text.toString().length == 0) {
                    activity.cardTypeIcon.setImageResource(R.drawable.ic_card)
                    // The cardBrand is reset to an empty string along with the icon, so no earlier
                    // brand stays on the activity.
                    activity.cardBrand = ""
                }
                activity.cardNumberTv.text = editable.toString()
            }

            1 -> {
                activity.cvvInputLayout.setError(null)
                activity.cvvTv.text = editable.toString()
            }

            else -> {
                activity.cardHolderNameInputLayout.setError(null)
                activity.cardHolderNameTv.text = editable.toString()
            }
        }
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }
}
