// Stand-in for Stripe Android's PaymentIntentResult (com.stripe.android): the payment intent as it
// stands after a confirmation. Not served by any registry here.
package com.stripe.android

import com.stripe.android.model.PaymentIntent

class PaymentIntentResult(val intent: PaymentIntent)
