/*
 * Holds the details of one ride in a single value: driver and user contact data and ratings,
 * booking and ride status, fare and cancellation terms, currency, payment method and category
 * images, plus a list of RideLocationModel entries.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

/**
 * Every scalar field is a non-null String, even ratings, amounts and flags, so callers must parse
 * them before doing arithmetic. Because it is a data class, equals also compares the location
 * list.
 */
data class RideDetailsModel(
    var ride_id: String,
    var driver_id: String,
    var driver_name: String,
    var driver_email: String,
    var driver_phone_number: String,
    var driver_image: String,
    var driver_avg_rating: String,
    var booking_id: String,
    var user_id: String,
    var user_name: String,
    var user_phone_number: String,
    var user_email: String,
    var user_avatar_image: String,
    var user_avg_rating: String,
    var booking_type: String,
    var is_admin_assign: String,
    var ride_type: String,
    var ride_status: String,
    var status: String,
    var ride_amount: String,

    //cancellation
    var cancel_interval: String,
    var cancellation_fees: String,

    var currency_code: String,
    var currency_symbol: String,
    var city_id: String,
    var payment_id: String,
    var payment_name: String,

    var category_name: String,
    var category_image: String,
    var category_map_image: String,

    var ride_location_list: List<RideLocationModel>
)
