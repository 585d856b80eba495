/*
 * Observes payment API LiveData for the payment list screen and reacts according to the
 * requestType fixed at construction. Type 0 reloads the saved cards and payment data on success.
 * Type 1 opens the redirect URL returned by the call in a webview. Every other value launches the
 * payment WebviewActivity through paymentLauncher. Error, no-internet and session-expired statuses
 * always dismiss the progress dialog and detach the activity's observers, and may show the message
 * in a toast.
 */
package app.wallet.listeners

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.Status
import logging.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.VerifyCVVByPaymentGateWayResModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.WebviewActivity

/**
 * Handles payment API responses in PaymentListActivity:
 * - type 0: reloads the cards on success
 * - type 1: opens the returned redirect url
 * - other: opens the payment webview
 */
class PaymentVerifyResultHandler(
    private val activity: PaymentListActivity,
    private val liveData: MutableLiveData<*>,
    private val requestType: Int
) : (Resource<*>) -> Unit {

    /**
     * Argument order (liveData, activity) selects type 0, the card-reload handler.
     */
    constructor(liveData: MutableLiveData<*>, activity: PaymentListActivity) : this(activity, liveData, 0)

    override fun invoke(resource: Resource<*>) {
        when (requestType) {
            // Reload cards
            0 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Observers are detached before the reload, so this handler does not run
                        // again for later values of the same LiveData.
                        liveData.removeObservers(activity)
                        activity.dismissProgressDialog()
                        activity.fetchCards()
                        activity.loadPaymentData()
                    }
                    Status.ERROR, Status.NOINTERNET, Status.SESSION_EXPIRED -> {
                        liveData.removeObservers(activity)
                        activity.dismissProgressDialog()
                        val msg = resource.message
                        if (!msg.isNullOrEmpty()) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }
                    else -> Unit
                }
            }
            // Opens webview for the returned redirect url
            1 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        liveData.removeObservers(activity)
                        activity.dismissProgressDialog()
                        val model = resource.data as VerifyCardByPaymentResponseModel?
                        val url = model?.redirectUrl ?: ""
                        val type = model?.redirectMethodType ?: ""
                        activity.openWebview(url, type)
                    }
                    Status.ERROR, Status.NOINTERNET, Status.SESSION_EXPIRED -> {
                        val msg = resource.message.toString()
                        if (msg.isNotEmpty()) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                        activity.dismissProgressDialog()
                        liveData.removeObservers(activity)
                    }
                    else -> Unit
                }
            }
            // Verification result — launch payment webview
            else -> {
                when (resource.status) {
                    // Only this type shows the progress dialog on LOADING; types 0 and 1 only
                    // dismiss it.
                    Status.LOADING -> activity.showProgressDialog()
                    Status.SUCCESS -> {
                        activity.dismissProgressDialog()
                        // A null model still launches the webview, with null url and
                        // redirectMethodType extras. The title comes from a string resource,
                        // pageType is fixed to PAYMENT, and launch failures are logged with
                        // activity.tag.
                        val model = resource.data as VerifyCVVByPaymentGateWayResModel?
                        try {
                            activity.paymentLauncher.launch(
                                Intent(activity, WebviewActivity::class.java)
                                    .putExtra("title", activity.resources.getString(2131951860))
                                    .putExtra("url", model?.redirectUrl)
                                    .putExtra("redirectMethodType", model?.redirectMethodType)
                                    .putExtra("pageType", "PAYMENT"),
                                null
                            )
                        } catch (e: Exception) { ErrorLogger.log(activity.tag, e) }
                    }
                    Status.ERROR, Status.NOINTERNET, Status.SESSION_EXPIRED -> {
                        liveData.removeObservers(activity)
                        // The message is toasted only when it is neither null nor empty; observers
                        // are detached before it and the dialog is dismissed after.
                        resource.message?.let { if (it.isNotEmpty()) Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
                        activity.dismissProgressDialog()
                    }
                    else -> Unit
                }
            }
        }
    }
}
