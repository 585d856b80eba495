/*
 * Routes clicks on the payment list screen: mode 0 closes it, and any other mode opens a payment
 * path chosen from the gateway stored in sessionPref. MERCADOPAGO with a redirect URL opens a
 * webview. FLUTTERWAVE starts a link request whose LiveData is observed by
 * PaymentVerifyResultHandler in type 1. Any other gateway launches the card form through
 * cardResultLauncher.
 */
package app.wallet.listeners

import android.view.View
import android.widget.Toast
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentGatewayLinkRequestModel
import android.content.Intent

/**
 * Click listener of PaymentListActivity.
 * Mode 0 closes the screen.
 * Otherwise: opens webview for Mercadopago, links Flutterwave, opens own card form for others.
 */
class PaymentOptionClickListener(
    private val activity: PaymentListActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            activity.finish()
        } else {
            val paymentGateWayModel = activity.sessionPref.getPaymentGateway()
            // Gateway names compare exactly and case-sensitively; MERCADOPAGO with a null or empty
            // redirect URL falls through and, not being FLUTTERWAVE, ends on the card form.
            if (paymentGateWayModel.gateWay == "MERCADOPAGO" &&
                !paymentGateWayModel.redirectUrl.isNullOrEmpty()
            ) {
                activity.openWebview(
                    paymentGateWayModel.redirectUrl,
                    paymentGateWayModel.redirectMethodType
                )
            } else {
                if (paymentGateWayModel.gateWay == "FLUTTERWAVE") {
                    // A missing contact entry becomes an empty string, and the same value is sent
                    // as both the mobile and the email.
                    val emailMobile: String =
                        activity.sessionPref.getContactMap()[activity.sessionPref.contactKey] ?: ""
                    val passengerId: String = activity.sessionPref.getPassengerId()

                    val model = PaymentGatewayLinkRequestModel(
                        passengerId,
                        paymentGateWayModel.gateWay,
                        passengerMobile = emailMobile,
                        passengerEmail = emailMobile
                    )
                    try {
                        val liveData = activity.commonViewModel.linkPaymentGateway(model)
                        // Type 1 makes the handler open the redirect URL returned by the link call
                        // once it succeeds.
                        val handler = PaymentVerifyResultHandler(activity, liveData, 1)
                        liveData.observe(activity) { handler(it) }
                    } catch (e: Exception) {
                        // Only an exception thrown while starting the request lands here; errors
                        // reported through the LiveData are handled by the observer.
                        activity.dismissProgressDialog()
                        if (!e.message.isNullOrEmpty()) {
                            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    val intent = Intent(activity, DebitCreditCardAddNewActivity::class.java)
                    intent.putExtra("page", "Normal")
                    activity.cardResultLauncher.launch(intent, null)
                }
            }
        }
    }
}
