// Stand-in for Stripe Android's ConfirmPaymentIntentParams (com.stripe.android.model): which
// payment intent to confirm (by client secret) and with which card. Not served by any registry here.
package com.stripe.android.model

class ConfirmPaymentIntentParams private constructor(
    val paymentMethodCreateParams: PaymentMethodCreateParams,
    val clientSecret: String,
) {
    companion object {
        @JvmStatic
        fun createWithPaymentMethodCreateParams(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String,
        ) = ConfirmPaymentIntentParams(paymentMethodCreateParams, clientSecret)
    }
}
