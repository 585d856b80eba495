/*
 * Holds mutable fields for a card-update request; as a plain class it has no data-class equals or
 * copy.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

class CardUpdateServerRequestModel (
    var cardId: String,
    var type: String,
    var cardNumber: String,
    var expiryYear: String,
    var expiryMonth: String,
    var holderName: String,
    var default: Boolean)
