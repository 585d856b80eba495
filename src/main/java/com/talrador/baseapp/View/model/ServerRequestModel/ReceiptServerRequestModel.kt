/*
 * Wraps a single required booking id in an immutable request object.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class ReceiptServerRequestModel(
    val bookingId: String
)
