/*
 * Text watcher whose behaviour is chosen by kind. Kinds 0 and 1 push every keystroke to a
 * RegistrationAdapter as a fresh model copy. Kinds 2, 3 and any higher value write the text into a
 * bank or address model in place and clear the field's error. The model and holder are untyped and
 * cast per kind, so a mismatched pair throws when the text changes.
 */
package registration.adapter

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel
import app.bankaccount2.BankInputFieldViewHolder
import app.bankaccount2.BankInputTextViewHolder
import address.AddressBindingHolder
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationPhoneNumberUIModel

class FieldTextWatcher(val kind: Int, val model: Any, val holder: Any) :TextWatcher  {

    /**
     * Runs after each edit. Writing into the shared model means the answer is current without a
     * callback, and resetting validationMessageShowStatus together with setError(null) hides a
     * shown error as soon as the user types.
     */
    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0,
            1 -> {
                return
            }
            2 -> {
                val input = editable.toString()
                (this.model as BankInputFieldResponseModel).userQuestionAnsweredValue = input
                (this.model as BankInputFieldResponseModel).validationMessageShowStatus = false
                ((this.holder as BankInputFieldViewHolder).binding.closeView as TextInputLayout).setError(null)
                return
            }
            3 -> {
                val input = editable.toString()
                (this.model as BankInputFieldResponseModel).userInputTextAnswerValue = input
                (this.model as BankInputFieldResponseModel).validationMessageShowStatus = false
                ((this.holder as BankInputTextViewHolder).binding.secondChild as TextInputLayout).setError(null)
                return
            }
            else -> {
                val address = editable.toString()
                (this.model as CardAddressModel).userAnsweredValue = address
                (this.model as CardAddressModel).validationMessageShowStatus = false
                ((this.holder as AddressBindingHolder).binding.secondChild as TextInputLayout).setError(null)
                return
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        when (kind) {
            0,
            1,
            2,
            3 -> {
                return
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val phoneNumber = s?.toString()
                // Copies the model held since construction, so every keystroke yields a new object
                // with only the phone text changed; phoneNumber is null when s is null.
                val updatedModel = (this.model as RegistrationPhoneNumberUIModel).copy(phoneNumberText = phoneNumber)
                (this.holder as RegistrationAdapter).onInputChange.invoke(updatedModel)
                return
            }
            1 -> {
                // Unlike the phone branch, a null sequence becomes an empty OTP string here.
                val otpText = s?.toString() ?: ""
                val updatedModel = (this.model as RegistrationOTPUIModel).copy(otpText = otpText)
                (this.holder as RegistrationAdapter).onInputChange.invoke(updatedModel)
                return
            }
            else -> {
                return
            }
        }
    }

    private fun handleEditable(editable: Editable) {
    }

    private fun handleEditableChange(editable: Editable) {
    }

    private fun handleBeforeChange(start: Int, count: Int, after: Int, charSequence: CharSequence) {
    }

    private fun handleChange(start: Int, before: Int, count: Int, charSequence: CharSequence) {
    }
}
