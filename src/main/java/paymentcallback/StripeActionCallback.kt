package paymentcallback

import android.widget.Toast
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel

/**
 * Stripe's answer to turning the entered card into a payment method on the older add-card screen
 * (kind 12): the card check then goes to the server with the payment method id as the card token;
 * a refused card clears the loading state and shows Stripe's message.
 */
class StripeActionCallback(
    private val kind: Int,
    private val activity: DebitCreditCardAddActivity,
    private val request: VerifyCardPaymentGateWayRequestModel
) : ApiResultCallback<PaymentMethod> {

    override fun onSuccess(result: PaymentMethod) {
        activity.verifyCardPayment(request.copy(cardTokenId = result.id))
    }

    override fun onError(e: Exception) {
        activity.showLoading(false)
        val message = e.message
        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
