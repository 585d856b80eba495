// Stand-in for Stripe Android's PaymentIntent (com.stripe.android.model): one payment, its status
// and why it last failed. Not served by any registry here.
package com.stripe.android.model

/**
 * Stripe's Error also has type, declineCode and param.
 */
class PaymentIntent(
    val clientSecret: String?,
    override val status: StripeIntent.Status?,
    val lastPaymentError: Error? = null,
) : StripeIntent {
    class Error(val code: String?, val message: String?)
}
