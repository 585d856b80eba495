/*
 * Routes callbacks to whichever activity is stored in value. The payment-intent callbacks cast it
 * to the card-add screen, while onItemSelected casts it to the bank dropdown screen. The caller
 * must pass the matching activity, or the cast throws. kind is stored but not read within this
 * class.
 */
package app.holder2

import android.view.View
import android.widget.Toast
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import logging.LoggerFactory
import logging.ErrorLogger

open class KeyPairHolder(value: Any?, kind: Int) : ApiResultCallback<PaymentIntentResult> {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any?


    init {
        this.kind = kind
        this.value = value
    }

    override fun onError(error: Exception) {
        val debitCreditCardAddActivity = value as DebitCreditCardAddActivity
        LoggerFactory.getLogger(debitCreditCardAddActivity.TAG).debug(error.toString())
        // Loading is hidden before the message check, so the spinner stops even when no toast
        // follows.
        debitCreditCardAddActivity.showLoading(false)

        // toString() turns a null message into the text "null", so only an empty message skips the
        // toast.
        error.message.toString().let {
            if (it.isEmpty()) {
                // let is inline, so this return leaves onError itself.
                return
            }
            Toast.makeText(
                debitCreditCardAddActivity, it, Toast.LENGTH_LONG
            ).show()
        }

    }

    override fun onSuccess(result: PaymentIntentResult) {
        // Success is handled only when the payment intent carries a client secret.
        if (result.intent.clientSecret != null) {
            (value as DebitCreditCardAddActivity).addCardWithEmptyPayload()
        }
    }

    fun onItemSelected(position: Int) {

        val bankDropDownValueCheckActivity = value as BankDropDownValueCheckActivity
        val fieldAdapter = bankDropDownValueCheckActivity.fieldAdapter

        // A failure here is only logged, and the field copying below still runs.
        try {
            fieldAdapter.selectedPosition = position
            fieldAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            ErrorLogger.logError("Error", e)
        }

        // The fields below come from the same fieldList entry, and null properties become empty
        // strings. An out-of-range position throws here, outside the try.
        bankDropDownValueCheckActivity.title =
            bankDropDownValueCheckActivity.fieldList[position].code ?: ""
        bankDropDownValueCheckActivity.hint =
            bankDropDownValueCheckActivity.fieldList[position].displayName ?: ""
        bankDropDownValueCheckActivity.fieldName =
            bankDropDownValueCheckActivity.fieldList[position].textType ?: ""
        bankDropDownValueCheckActivity.fieldValue =
            bankDropDownValueCheckActivity.fieldList[position].validationMessage ?: ""
        bankDropDownValueCheckActivity.fieldType =
            bankDropDownValueCheckActivity.fieldList[position].key ?: ""

        // The animation plays only when the view was hidden, so a later selection does not replay
        // it.
        if ((bankDropDownValueCheckActivity.binding.detailView as View).visibility == View.GONE) {
            (bankDropDownValueCheckActivity.binding.detailView as View).visibility = View.VISIBLE
            (bankDropDownValueCheckActivity.binding.detailView as View).startAnimation(bankDropDownValueCheckActivity.animation)
        }

    }
}
