/*
 * Uses only safe casts, so a non-Resource, null data or non-list data all give an empty list.
 * Non-ride elements and rides with a null rideId are dropped. A missing stop type gives a null
 * address, a null booking date becomes empty, and the two booleans before isWished are always
 * false.
 */
package mirevik.ui

import app.assigned.AssignedListItem
import app.assigned.WishListItem
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel

/**
 * fetchWishList answers a Resource of ride models; the scheduled-ride lists read it as rows, one
 * per ride with an id: its booking date, pickup and drop (the ride's ORIGIN and DESTINATION stops)
 * and whether it is wished (no data yet, e.g. while loading, gives none).
 */
internal val Any?.wishList: List<AssignedListItem>
    get() = ((this as? Resource<*>)?.data as? List<*>).orEmpty()
        .filterIsInstance<CommonRideDataModel>()
        .mapNotNull { ride ->
            ride.rideId?.let {
                val stops = ride.activity.rideStops
                WishListItem(it, ride.bookingDate.orEmpty(), stops.find { s -> s.addressType == "ORIGIN" }?.fullAddress,
                    stops.find { s -> s.addressType == "DESTINATION" }?.fullAddress, false, false, ride.isWished)
            }
        }
