/*
 * Receives the results of activities launched from the add-card screen and passes them back to it.
 * Mode 0 hands the returned code and message to finishWithResult. Any other mode turns a
 * successful verification result into a call to submitCardForVerification. Only RESULT_OK results
 * that carry a data intent are acted on.
 */
package app.wallet.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import org.json.JSONObject

class PaymentResultCallback(
    private val activity: DebitCreditCardAddNewActivity,
    private val mode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (mode) {
            0 -> {
                val defaultFlag = DebitCreditCardAddNewActivity.DEFAULT_FLAG
                // Any code other than RESULT_OK, including a cancel, is ignored with no message.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val resultIntent = activityResult.data
                    // A RESULT_OK with no data intent is ignored, and a missing code or message
                    // extra is sent as an empty string.
                    if (resultIntent != null) {
                        activity.finishWithResult(
                            resultIntent.getStringExtra("code") ?: "",
                            resultIntent.getStringExtra("message") ?: ""
                        )
                    }
                }
            }

            else -> {
                val defaultFlag = DebitCreditCardAddNewActivity.DEFAULT_FLAG
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val resultIntent = activityResult.data
                    // isSuccess must be true; a missing extra counts as false, so such a result is
                    // dropped silently.
                    if (resultIntent?.getBooleanExtra("isSuccess", false) == true) {
                        // The returned embedToken is used first, falling back to the token in
                        // verifyCardResponse; both can be null.
                        val paymentId = resultIntent.getStringExtra("embedToken")
                            ?: activity.verifyCardResponse?.embedtoken
                        val methodId = resultIntent.getStringExtra("paymentMethodId")
                        var gatewayResponse = JSONObject()
                        val callbackData = resultIntent.getStringExtra("gatewayResponse")
                        // An absent or empty gatewayResponse extra leaves an empty JSON object;
                        // otherwise the text is wrapped as {"gatewayResponse": text}.
                        if (callbackData != null && callbackData.length != 0) {
                            gatewayResponse =
                                JSONObject().put("gatewayResponse", callbackData.toString())
                        }
                        val transactionId = resultIntent.getStringExtra("transaction_id")
                            ?.takeIf { it.length != 0 }
                        // The loader is turned on before the submit, and cardRequest must already
                        // be set or the !! throws. A missing transactionAmount is sent as 0.0 and
                        // an empty transaction_id as null.
                        activity.setLoading(true)
                        activity.submitCardForVerification(
                            activity.cardRequest!!,
                            gatewayResponse,
                            activity.verifyCardResponse?.transactionAmount ?: 0.0,
                            paymentId,
                            methodId,
                            transactionId
                        )
                    }
                }
            }
        }
    }
}
