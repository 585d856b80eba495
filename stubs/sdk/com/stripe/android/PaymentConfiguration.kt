// Stand-in for Stripe Android's PaymentConfiguration (com.stripe.android): the publishable key and
// connected account the app's payments use, kept once per process. Not served by any registry here.
package com.stripe.android

class PaymentConfiguration(
    val publishableKey: String,
    val stripeAccountId: String? = null,
) {
    /**
     * Stripe sets this through init instead, and its getInstance(context) throws
     * IllegalStateException until then.
     */
    companion object {
        /** The configuration in use, or null until one is set. */
        @JvmStatic
        var instance: PaymentConfiguration? = null
    }
}
