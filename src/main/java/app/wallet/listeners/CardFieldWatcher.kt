package app.wallet.listeners

import android.text.Editable
import android.text.TextWatcher
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity

class CardFieldWatcher(
    private val activity: DebitCreditCardAddActivity,
    private val mode: Int
) : TextWatcher {
    /**
     * Mode 0 is the card number field, 1 the CVV field, and every other mode the holder name
     * field. Each mode clears its own error and mirrors the text onto its label.
     */
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                activity.card_number_input_layout.setError(null)
                // An empty card number resets the brand logo
                if (activity.card_number_edit_text.text.toString().length == 0) {
                    activity.card_logo_image.setImageResource(R.drawable.ic_card)
                    // cardBrand is reset to an empty string, not null.
                    activity.cardBrand = ""
                }
                activity.card_number_tv.text = editable.toString()
            }

            1 -> {
                activity.cvv_input_layout.setError(null)
                activity.cvv_tv.text = editable.toString()
            }

            else -> {
                activity.card_holder_name_input_layout.setError(null)
                activity.card_holder_name_tv.text = editable.toString()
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
