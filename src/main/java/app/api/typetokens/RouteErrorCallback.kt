/*
 * Acts as a one-shot observer of a Resource stream. LOADING is ignored, and the first final state
 * first detaches every observer the activity holds on liveData, so later emissions reach nothing.
 * On success the reply is stored on the activity, the saved customer id is replaced, and exactly
 * one next step of the add-card flow is chosen. On any other status the spinner is cleared and a
 * message may be shown.
 */
package app.api.typetokens

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import org.json.JSONObject

/**
 * The answer to a card check at the payment gateway (kind 4) on the add-card screen: RAZORPAY opens
 * its checkout, STRIPE confirms the returned payment intent, a redirect page is opened in the
 * web view, and any other gateway saves the card straight away. An error clears the loading state
 * and shows the server's message.
 */
class RouteErrorCallback(
    private val activity: DebitCreditCardAddNewActivity,
    private val liveData: MutableLiveData<*>,
    private val request: VerifyCardPaymentGateWayRequestModel,
    private val kind: Int
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            // Nothing is done while loading, so a spinner the caller started stays on until a
            // final state or a later step turns it off.
            ResourceStatus.LOADING -> return
            ResourceStatus.SUCCESS -> {
                liveData.removeObservers(activity)
                // Null data ends the call with the observers already removed and the loading state
                // untouched. Data of any other type makes the cast throw.
                val response = resource.data as VerifyCardByPaymentResponseModel? ?: return
                activity.verifyCardResponse = response
                // A null id is written as an empty string, so an earlier stored id is always
                // overwritten.
                activity.sessionPref.setPaymentGateWayCustomerId(response.paymentGateWayCustomerId ?: "")
                // The checks run in order, so a reply that names either gateway never reaches the
                // redirect check, even if it carries a URL. A reply with neither name and a null
                // or empty URL falls through to direct submission with an empty JSON object.
                when {
                    response.paymentGateWay == "RAZORPAY" -> activity.openRazorpayCheckout(request, response)
                    response.paymentGateWay == "STRIPE" -> activity.startPaymentFlow(request, response.paymentIntentClientSecret)
                    !response.redirectUrl.isNullOrEmpty() -> activity.openPaymentWebview(
                        response.redirectUrl, response.cardToken, response.redirectMethodType, response.paymentIntentId,
                        response.transactionId, request.cardNumber, request.expiryMonth, request.expiryYear, response.embedtoken
                    )
                    else -> activity.submitCardForVerification(request, JSONObject(), response.transactionAmount, null, null, response.transactionId)
                }
            }
            else -> {
                liveData.removeObservers(activity)
                activity.setLoading(false)
                val message = resource.message
                if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
