/*
 * Carries one ride booking as a single immutable record of booking, rider, driver, vehicle, route,
 * estimate, payment and status fields, plus one mutable donation field. Implementing Serializable
 * lets Java serialization write the whole object graph, so every object reachable through its
 * fields must also be serializable at write time, or writing fails with NotSerializableException.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

import java.io.Serializable

/**
 * The generated equals, hashCode, toString, copy and componentN use only these constructor
 * properties, so min_donation_amt is ignored when comparing rides and resets to an empty string in
 * any copy(). Only isSelfAssigned has a default (false); every other argument must be supplied.
 */
data class NewRideModel(
    val ride_id: String,
    val booking_id: String,
    val booking_type: String,
    val booking_date: String,
    val serviceCategory: String,

    val booking_for_name: String,
    val booking_for_mobile_code: String,
    val booking_for_mobilenumber: String,

    val userId: String,
    val user_first_name: String,
    val user_last_name: String,
    val user_mobile_code: String,
    val user_mobile_number: String,
    val user_avatar_image: String,
    val user_avg_rating: String,

    val is_admin_force_assign: Boolean,
    val isAcceptothercategory: Boolean,

    val driver_id: String,
    val driver_first_name: String,
    val driver_last_name: String,
    val driver_mobile_code: String,
    val driver_mobile_number: String,
    val driver_image: String,
    val driver_avg_rating: String,
    val driver_latitude: Double,
    val driver_longitude: Double,

    val vehicle_list: List<NewRideVehicleListModel>,

    val estimation_distance: String,
    val estimation_time: String,

    val currency_symbol: String,
    val payment_option: String,
    val paid_status: Boolean,
    val invoicelist: List<com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel>,

    val cancellationReason: String,
    val bookingstatus: String,
    val distanceunit: String,

    val totalretrycount: Int,
    val retrytime: Int,

    val iswished: Boolean,

    val rideroutemap_image: String,
    val scheduleacceptinterval_time: Int,
    val ride_location_list: List<NewRideLocationListModel>,

    val booking_rating: Double,
    val booking_feedback: String,
    val booking_otp: String,
    val booking_by: String,

    val isNeedCallMasking: Boolean,
    val isNeedSecurityImageUpload: Boolean,

    val onGoingRideId: String,
    val rideAction: String,
    val driverToPickUpDistance: Long,
    val driverToPickUpTime: Long,
    val currencyCode: String,
    val trackLink: String,
    val isSelfAssigned: Boolean = false

) : Serializable {
    /** The ride's minimum donation amount; sent back when the driver answers the request. */
    var min_donation_amt: String = ""
}
