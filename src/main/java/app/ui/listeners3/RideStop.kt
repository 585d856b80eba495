/*
 * Holds one stop of a ride as an immutable value and tells DiffUtil how to match its rows across
 * list updates.
 */
package app.ui.listeners3

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of the ride's stop editor: the pickup ("ORIGIN"), a "STOP" or the "DESTINATION", its
 * address and position (0.0, 0.0 until a place is chosen), its number among the stops and whether
 * it can still be edited.
 */
data class RideStop(
    val id: String,
    val address: String,
    val addressText: String,
    val latitude: Double,
    val longitude: Double,
    val addressName: String,
    val addressType: String,
    val stopNumber: Int?,
    val showFooter: Boolean,
    val isEditable: Boolean,
    val stopId: String,
    val status: String
) {
    /** Rows are the same stop when their stop ids match, and unchanged when all fields match. */
    class ItemCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity uses stopId, not id, and the casts assume every item in the list is a RideStop.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as RideStop).stopId == (newItem as RideStop).stopId

        /**
         * Data-class equality compares all twelve fields, so a changed address or status under the
         * same stopId rebinds the row without moving it.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
