/*
 * Holds the immutable display state of one incoming ride request card.
 */
package app.ride.request

import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.View.model.RideCategoryItem

/**
 * As a data class, equality covers every field, so a copy with a changed isAcceptLoading or
 * isDenyLoading compares unequal. rideId is the key the action handler matches to find and remove
 * an entry.
 */
data class RideRequestUIModel(
    val rideId: String,
    val rideRequestTimeOut: Int,
    val currencyCode: String,
    val rideAmount: Double,
    val pickUpAddress: String,
    val dropAddress: String,
    val rideCategoryList: List<RideCategoryItem>,
    val isAcceptLoading: Boolean,
    val isDenyLoading: Boolean,
    val rideReceiveTimestamp: Long,
    val previousItemColor: Int,
    val nextItemColor: Int,
    val currentLatLng: LatLng?,
    val pickUpLatLng: LatLng?,
    val dropLatLng: LatLng?,
    val driverToPickUpDistance: Long,
    val driverToPickUpTime: Long,
    val userProfileImage: String,
    val isVerifiedAccount: Boolean,
    val serviceCategoryName: String?,
    val categoryName: String?,
    val isSurgeEnabled: Boolean,
    val userName: String,
    val userRatingInFloat: String,
    val pickUpTimeDistancePlaceHolder: String?,
    val dropTimeDistancePlaceHolder: String?
)
