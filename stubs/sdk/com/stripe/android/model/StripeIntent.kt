// Stand-in for Stripe Android's StripeIntent (com.stripe.android.model): the states a payment
// intent goes through. Not served by any registry here.
package com.stripe.android.model

interface StripeIntent {
    val status: Status?

    enum class Status(val code: String) {
        Canceled("canceled"),
        Processing("processing"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"),
        RequiresCapture("requires_capture");

        override fun toString() = code
    }
}
