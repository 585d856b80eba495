/*
 * Interprets results returned to the payment list screen, with the mode choosing how. Mode 0
 * reloads cards after a card was saved, mode 1 hands an embed token back for the selected card,
 * and every other mode value submits a payment. Results other than RESULT_OK are ignored in all
 * modes.
 */
package app.wallet.listeners

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.ErrorLogger
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity

/**
 * Activity results of PaymentListActivity.
 * Mode 0: saved card result (message), reloads the cards.
 * Mode 1: embed token result.
 * Mode 2: payment method result.
 */
class PaymentResultCallback2(
    private val activity: PaymentListActivity,
    private val mode: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val message = data?.getStringExtra("message")
                    // The toast is optional; cards and payment data reload on any RESULT_OK, even
                    // when no data Intent came back.
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                    activity.fetchCards()
                    activity.loadPaymentData()
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Both a true isSuccess flag and a non-null embedToken are needed; otherwise
                    // nothing happens.
                    if (data != null && data.getBooleanExtra("isSuccess", false)) {
                        val embedToken = data.getStringExtra("embedToken")
                        if (embedToken != null) {
                            activity.returnCardResult(activity.selectedCard, "", embedToken)
                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    try {
                        if (data?.getBooleanExtra("isSuccess", false) == true) {
                            // Each extra may be null and is passed on as is; an exception from
                            // submitPayment is logged, not shown.
                            activity.submitPayment(
                                data.getStringExtra("embedToken"),
                                data.getStringExtra("paymentMethodId"),
                                data.getStringExtra("gatewayResponse")
                            )
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                }
            }
        }
    }
}
