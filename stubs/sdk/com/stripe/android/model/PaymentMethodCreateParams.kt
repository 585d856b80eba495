// Stand-in for Stripe Android's PaymentMethodCreateParams (com.stripe.android.model): what a new
// payment method is made from, here a card. Not served by any registry here.
package com.stripe.android.model

class PaymentMethodCreateParams private constructor(val card: CardParams) {
    companion object {
        @JvmStatic
        fun createCard(cardParams: CardParams) = PaymentMethodCreateParams(cardParams)
    }
}
