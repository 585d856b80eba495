// Stand-in for Stripe Android's Stripe client (com.stripe.android), the app's card payments. Not
// served by any registry here and no Stripe server is reachable. Cards are checked on the device
// (number checksum, expiry, CVC) and a valid one becomes a payment method with a made-up id. A
// payment confirmation never goes through: the result read back under PAYMENT_REQUEST_CODE says
// the intent still needs a payment method, unless a test set `confirmationStatus` to Succeeded.
package com.stripe.android

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import java.util.Calendar
import java.util.UUID

class Stripe(context: Context, private val publishableKey: String) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingClientSecret: String? = null

    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        callback: ApiResultCallback<PaymentMethod>,
    ) {
        val card = paymentMethodCreateParams.card
        val problem = cardProblem(card)
        mainHandler.post {
            if (problem != null) {
                callback.onError(IllegalArgumentException(problem))
            } else {
                val id = "pm_" + UUID.randomUUID().toString().replace("-", "").take(24)
                callback.onSuccess(PaymentMethod(id, card.number.takeLast(4)))
            }
        }
    }

    /** Starts confirming the payment intent; the outcome is read back with onPaymentResult. */
    fun confirmPayment(activity: ComponentActivity, confirmPaymentIntentParams: ConfirmPaymentIntentParams) {
        // Launches nothing and ignores activity, where Stripe opens its confirmation flow from it;
        // only the client secret is kept for onPaymentResult.
        pendingClientSecret = confirmPaymentIntentParams.clientSecret
    }

    /** Returns false when requestCode is not a payment confirmation's; otherwise answers callback. */
    fun onPaymentResult(
        requestCode: Int,
        data: Intent?,
        callback: ApiResultCallback<PaymentIntentResult>,
    ): Boolean {
        // data is ignored here, while Stripe reads the confirmation's outcome from it.
        if (requestCode != PAYMENT_REQUEST_CODE) return false
        val status = confirmationStatus
        val error = if (status == StripeIntent.Status.Succeeded) null
        else PaymentIntent.Error("payment_intent_authentication_failure", "The payment was not confirmed")
        // Answers synchronously, before returning true, while Stripe fetches the payment intent
        // first and answers later.
        callback.onSuccess(PaymentIntentResult(PaymentIntent(pendingClientSecret, status, error)))
        return true
    }

    private fun cardProblem(card: CardParams): String? {
        val digits = card.number.filter { !it.isWhitespace() }
        if (digits.length !in 12..19 || !digits.all { it.isDigit() } || !luhnValid(digits)) {
            return "Your card's number is invalid."
        }
        val now = Calendar.getInstance()
        val year = if (card.expYear < 100) 2000 + card.expYear else card.expYear
        val month = now.get(Calendar.MONTH) + 1
        if (card.expMonth !in 1..12 || year < now.get(Calendar.YEAR) ||
            (year == now.get(Calendar.YEAR) && card.expMonth < month)
        ) {
            return "Your card's expiration date is invalid."
        }
        val cvc = card.cvc
        if (cvc != null && (cvc.length !in 3..4 || !cvc.all { it.isDigit() })) {
            return "Your card's security code is invalid."
        }
        return null
    }

    private fun luhnValid(digits: String): Boolean {
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    companion object {
        /** Request code under which a payment confirmation's result comes back. */
        const val PAYMENT_REQUEST_CODE = 50000

        /** The status a confirmation ends in; a test sets Succeeded to have payments go through. */
        @JvmStatic
        var confirmationStatus: StripeIntent.Status = StripeIntent.Status.RequiresPaymentMethod
    }
}
