/*
 * Handles results from activities launched by the wallet screen, with the flag choosing the kind
 * of result. The kinds are: a returned web page that restarts the arrival countdown, a PIX outcome
 * forwarded to the caller, a gateway success that submits the recharge, a selected card that fills
 * the payment-mode row, and a web result URL turned into a webhook request. Every branch ignores
 * results other than RESULT_OK, and most first refresh sessionToken from sessionPref. State is
 * shared only through activity fields such as countDownTimer, cardDetailedListModel, cvv,
 * embedToken and paymentResponse.
 */
package app.wallet.listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentResultWebHookModel
import logging.ErrorLogger
import org.json.JSONObject
import app.callback.ArrivalCountdownTimer
import java.util.Locale

class WalletResultCallback(
    private val activity: WalletAddMoneyActivity,
    private val flag: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {

        when (flag) {

            // ---------------- Web page returned: restart the countdown timer ----------------
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {

                    activity.sessionToken = activity.sessionPref.getSessionToken()

                    val data = result.data
                    // The timer restarts only when the result carries WEB_RESOURCE_URL and the
                    // activity's returnUrl is non-empty. The URL's value itself is not used here.
                    if (data != null &&
                        data.getStringExtra("WEB_RESOURCE_URL") != null &&
                        activity.returnUrl.isNotEmpty()
                    ) {
                        activity.setLoading(true)
                        try {
                            activity.countDownTimer?.cancel()
                            // The old timer is cancelled first so only one countdown runs. The
                            // started timer is stored so later code can cancel it.
                            activity.countDownTimer = ArrivalCountdownTimer(activity).start()
                        } catch (e: Exception) {
                            ErrorLogger.logException(activity.tag, e)
                        }
                    }
                }
            }

            // ---------------- PIX result passed back to the caller ----------------
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // The outcome is forwarded only when the extra is present, so a RESULT_OK
                    // without isPixSuccess leaves this screen open. Otherwise the flag is copied
                    // into a fresh Intent and the activity finishes with RESULT_OK.
                    if (data != null && data.hasExtra("isPixSuccess")) {
                        val isPixSuccess = data.getBooleanExtra("isPixSuccess", false)
                        val intent = Intent().apply {
                            putExtra("isPixSuccess", isPixSuccess)
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
            }

            // ---------------- Gateway result with transaction id ----------------
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {

                    activity.sessionToken = activity.sessionPref.getSessionToken()

                    val data = result.data
                    // Missing data or an isSuccess of false means no recharge is submitted.
                    if (data?.getBooleanExtra("isSuccess", false) == true) {

                        val gatewayResponse = data.getStringExtra("gatewayResponse")
                        // gatewayObject stays an empty JSON object when no gatewayResponse string
                        // came back. transactionId becomes null for a missing or empty extra, so
                        // submitRecharge receives either case.
                        val gatewayObject = JSONObject().apply {
                            if (!gatewayResponse.isNullOrEmpty()) {
                                put("gatewayResponse", gatewayResponse.toString())
                            }
                        }

                        val transactionId =
                            data.getStringExtra("transaction_id")
                                ?.takeIf { it.isNotEmpty() }

                        activity.submitRecharge(
                            transactionId = transactionId,
                            gatewayResponse = gatewayObject
                        )
                    }
                }
            }

            // ---------------- Selected card ----------------
            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {

                    try {
                        activity.sessionToken = activity.sessionPref.getSessionToken()
                        val gson = Gson()
                        val data = result.data

                        // The card JSON from the card_model extra is parsed with Gson. Any
                        // exception in this branch is caught and logged.
                        val card = gson.fromJson(
                            data?.getStringExtra("card_model"),
                            CardDetailedListModel::class.java
                        )

                        activity.cardDetailedListModel = card
                        // A cvv passed back with the result takes priority. Only when it is
                        // missing or empty is the card's securityCode decrypted with cipherHelper,
                        // and a null or blank result leaves cvv empty.
                        activity.cvv = data?.getStringExtra("cvv") ?: ""

                        if (activity.cvv.isEmpty()) {
                            val decrypted =
                                activity.cipherHelper.value.decrypt(
                                    card.securityCode ?: ""
                                )

                            if (!decrypted.isNullOrBlank()) {
                                activity.cvv = decrypted
                            }
                        }

                        activity.embedToken =
                            data?.getStringExtra("embedToken")

                        // PIX shows only the brand name. Other cards append the last four
                        // characters of cardNumber directly to the brand, so brand Visa with
                        // number 4111111111111111 shows Visa1111.
                        val textToDisplay =
                            if (card.cardId == "PIX")
                                card.brandName
                            else
                                "${card.brandName}${card.cardNumber?.takeLast(4)}"

                        activity.binding!!.apply {
                            paymentModeText.text = textToDisplay
                            paymentModeIcon.setImageResource(R.drawable.ic_select)
                            paymentTypeIcon.setImageResource(R.drawable.ic_circle)
                            paymentModeLayout.background =
                                ContextCompat.getDrawable(activity, R.drawable.rounded_corner_blue_top)
                            // The email field is visible only for PIX, matching the click
                            // listener's email check for that card id.
                            emailLayout.visibility =
                                if (card.cardId != "PIX") View.GONE else View.VISIBLE
                        }

                    } catch (e: Exception) {
                        ErrorLogger.logException(activity.tag, e)
                    }
                }
            }

            // ---------------- Web payment result URL sent to the webhook ----------------
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {

                    activity.sessionToken = activity.sessionPref.getSessionToken()

                    // Only a result carrying WEB_RESOURCE_URL is processed. Its query parameters
                    // become the gateway response sent to the webhook.
                    result.data?.getStringExtra("WEB_RESOURCE_URL")?.let { url ->
                        activity.setLoading(true)

                        try {
                            val uri = Uri.parse(url)

                            val addGatewayResponse = JSONObject()
                            // amountInput is parsed as a double, so a non-numeric amount throws
                            // and reaches showError through the catch below.
                            val addWalletModel = PaymentResultWebHookModel().apply {
                                professionalId = activity.professionalId
                                paymentgateway =
                                    activity.gateway.lowercase(Locale.ROOT)
                                transactionAmount =
                                    activity.binding!!.amountInput.text.toString().toDouble()
                            }

                            // Each query parameter that is present is copied into
                            // addGatewayResponse under the same key. trans_status also sets
                            // transactionStatus, and transaction_ref_id sets transactionId.
                            // Example: ?trans_status=success&transaction_ref_id=T1 gives status
                            // success and id T1.
                            uri.getQueryParameter("trans_status")?.let {
                                addGatewayResponse.put("trans_status", it)
                                addWalletModel.transactionStatus = it
                            }

                            uri.getQueryParameter("external_ref_id")
                                ?.let { addGatewayResponse.put("external_ref_id", it) }

                            uri.getQueryParameter("transaction_ref_id")?.let {
                                addGatewayResponse.put("transaction_ref_id", it)
                                addWalletModel.transactionId = it
                            }

                            uri.getQueryParameter("transaction_id")
                                ?.let { addGatewayResponse.put("transaction_id", it) }

                            uri.getQueryParameter("error_code")
                                ?.let { addGatewayResponse.put("error_code", it) }

                            uri.getQueryParameter("error")
                                ?.let { addGatewayResponse.put("error", it) }

                            // A URL containing this review path counts as success whatever
                            // trans_status said. The match is case-sensitive because ignoreCase is
                            // false.
                            if (url.contains("cybersource.com/review", false)) {
                                addWalletModel.transactionStatus = "success"
                            }

                            addWalletModel.gatewayResponse = addGatewayResponse

                            // The LiveData is stored on the activity so that both the observer and
                            // the catch below can remove observers from it.
                            activity.paymentResponse =
                                activity.viewModel.value
                                    .handlePaymentWebhook(addWalletModel)

                            activity.paymentResponse.observe(
                                activity,
                                Observer { response ->
                                    // ordinal 0 is the loading state
                                    if (response.status.ordinal == 0) return@Observer
                                    // Observers are removed after the first non-loading emission,
                                    // so the outcome is handled only once. Success is judged
                                    // case-insensitively from the locally built transactionStatus,
                                    // not from the webhook response.
                                    activity.paymentResponse.removeObservers(activity)

                                    if (addWalletModel.transactionStatus.equals(
                                            "success",
                                            true
                                        )
                                    ) {
                                        activity.setResult(Activity.RESULT_OK)
                                        activity.finish()
                                    } else {
                                        activity.showError(
                                            Exception(
                                                activity.getString(
                                                    R.string.payment_failed
                                                )
                                            )
                                        )
                                    }
                                }
                            )

                        } catch (e: Exception) {
                            activity.paymentResponse.removeObservers(activity)
                            activity.showError(e)
                        }
                    }
                }
            }
        }
    }
}
