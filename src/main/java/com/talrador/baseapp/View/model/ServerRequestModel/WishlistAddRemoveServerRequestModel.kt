/*
 * Wraps the single bookingId sent when adding or removing a wishlist entry.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class WishlistAddRemoveServerRequestModel(
    var bookingId: String
)
