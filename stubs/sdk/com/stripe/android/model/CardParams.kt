// Stand-in for Stripe Android's CardParams (com.stripe.android.model): the card details the app
// collects before Stripe turns them into a payment method. Not served by any registry here.
package com.stripe.android.model

class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null,
    val name: String? = null,
)
