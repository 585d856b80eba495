// Stand-in for Stripe Android's PaymentMethod (com.stripe.android.model): a card Stripe accepted,
// known by its id. Not served by any registry here.
package com.stripe.android.model

/**
 * Stripe's own class keeps last4 under card.
 */
class PaymentMethod(val id: String?, val last4: String?)
