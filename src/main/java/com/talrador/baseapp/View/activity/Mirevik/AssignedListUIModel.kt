package com.talrador.baseapp.View.activity.Mirevik

/**
 * Rows of the assigned and wish lists.
 */
sealed class AssignedListUIModel {

    /** One scheduled ride; isWished and isBooked follow the "8" and "1" flag actions. */
    data class WishListModel(
        val id: String,
        val rideId: String,
        var isWished: Boolean,
        var isBooked: Boolean
    ) : AssignedListUIModel()
}
