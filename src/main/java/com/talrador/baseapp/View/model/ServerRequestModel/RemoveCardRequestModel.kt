/*
 * Holds the fields of a stored card to be removed; every property is a mutable, non-null String.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class RemoveCardRequestModel(
    var cardId : String,
    var type : String,
    var cardNumber : String,
    var expiryYear : String,
    var expiryMonth : String,
    var holderName : String,
)
