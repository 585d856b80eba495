/*
 * Handles an activity result delivered through the result API. Kind 0 ignores it. Other kinds act
 * only on RESULT_OK with an isSuccess extra of true: they read the embedToken, paymentMethodId,
 * gatewayResponse and transaction_id extras, then wrap a non-empty gatewayResponse in a
 * JSONObject, or build an empty JSONObject when it is null or empty.
 */
package activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import org.json.JSONObject

class ActivityResultHandler(val kind: Int) : androidx.activity.result.ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // The callback parameter is typed Any?, so an argument that is not an ActivityResult fails
        // at this cast, before kind is looked at.
        val activityResult = result as ActivityResult
        when (kind) {
            0 -> Unit
            else -> if (activityResult.resultCode == Activity.RESULT_OK) {
                val transactionResponse = activityResult.data
                // Comparing with true makes a missing intent behave like isSuccess false, because
                // the safe call then yields null.
                if (transactionResponse?.getBooleanExtra("isSuccess", false) == true) {
                    val embedToken = transactionResponse?.getStringExtra("embedToken")
                    val paymentMethodId = transactionResponse?.getStringExtra("paymentMethodId")
                    val gatewayResponse = transactionResponse?.getStringExtra("gatewayResponse")
                    val transactionId = transactionResponse?.getStringExtra("transaction_id")

                    transactionId?.length

                    val gatewayResponseJson = if (!gatewayResponse.isNullOrEmpty()) {
                        JSONObject().put("gatewayResponse", gatewayResponse.toString())
                    } else {
                        JSONObject()
                    }
                }
            }
        }
    }
}
