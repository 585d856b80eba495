package payment

import android.content.Intent
import androidx.activity.ComponentActivity
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent

/**
 * The card screens' way to Stripe: turns a card into a payment method, confirms a payment intent
 * (which may open the bank's 3-D Secure page) and reads the confirmation back from the activity
 * result. One helper is made per attempt with the gateway's publishable key.
 */
class PaymentHelper(activity: ComponentActivity, publicKey: String) {

    private val stripe = Stripe(activity.applicationContext, publicKey)

    fun createPaymentMethod(card: CardParams, callback: ApiResultCallback<PaymentMethod>) {
        stripe.createPaymentMethod(PaymentMethodCreateParams.createCard(card), callback = callback)
    }

    /** onResult gets the new payment method id, or the error that stopped it. */
    fun createPaymentMethod(card: CardParams, onResult: (String?, Exception?) -> Unit) {
        createPaymentMethod(card, object : ApiResultCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) = onResult(result.id, null)
            override fun onError(e: Exception) = onResult(null, e)
        })
    }

    /** Card verification charge: the card becomes a payment method the server then charges. */
    fun charge(card: CardParams, callback: ApiResultCallback<PaymentMethod>) {
        createPaymentMethod(card, callback)
    }

    fun start(activity: ComponentActivity, params: ConfirmPaymentIntentParams) {
        stripe.confirmPayment(activity, params)
    }

    /** Returns false when the result is not one of Stripe's. */
    fun handleActivityResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        return stripe.onPaymentResult(requestCode, data, callback)
    }

    fun handleResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        return handleActivityResult(requestCode, data, callback)
    }

    /** onResult gets null when the payment intent succeeded, else the reason it did not. */
    fun onPaymentResult(requestCode: Int, data: Intent?, onResult: (Exception?) -> Unit): Boolean {
        return handleActivityResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                val intent = result.intent
                if (intent.status == StripeIntent.Status.Succeeded) {
                    onResult(null)
                } else {
                    onResult(Exception(intent.lastPaymentError?.message ?: "Payment ${intent.status}"))
                }
            }

            override fun onError(e: Exception) = onResult(e)
        })
    }
}
