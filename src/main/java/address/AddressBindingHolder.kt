/*
 * Binds one address model to a recycled row. The hint and error come from the model, and the text
 * is restored from the stored answer. A new watcher then writes later edits back to that same
 * model.
 */
package address

import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import app.binding.TextInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel
import recycler.BaseViewHolder

/**
 * One address field of the card-verification address form (address_item: the input inside its
 * TextInputLayout). Typing is stored in the model's userAnsweredValue, which
 * DynamicAddressClickListener checks and sends; a pending validation message shows as the error.
 */
class AddressBindingHolder(val binding: TextInputBinding) : BaseViewHolder(binding.firstChild as LinearLayout) {

    /**
     * Holds the watcher added by the last bind, so the next bind can detach it when the recycled
     * row is rebound to another model.
     */
    private var watcher: TextWatcher? = null

    fun bind(model: CardAddressModel) {
        val layout = binding.secondChild as TextInputLayout
        val input = binding.root as TextInputEditText
        // The hint falls back to the title when the model has no hint.
        layout.hint = model.hint ?: model.title
        layout.error = if (model.validationMessageShowStatus) model.validationMessage else null
        // Detaching first matters: otherwise setText on the next line would fire the previous
        // model's watcher and overwrite that model's answer with this one's.
        watcher?.let { input.removeTextChangedListener(it) }
        input.setText(model.userAnsweredValue)
        watcher = input.doAfterTextChanged {
            // A null Editable is stored as an empty answer.
            model.userAnsweredValue = it?.toString() ?: ""
            // The message goes once the field has an answer again.
            if (model.userAnsweredValue.isNotEmpty() && model.validationMessageShowStatus) {
                model.validationMessageShowStatus = false
                layout.error = null
            }
        }
    }
}
