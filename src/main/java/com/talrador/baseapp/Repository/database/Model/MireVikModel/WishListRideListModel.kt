/*
 * Holds one ride entry for a wish list as a single mutable record that combines the booking,
 * rider, driver, payment and status fields with nested lists of vehicles, invoices and route
 * locations.
 */
package com.talrador.baseapp.Repository.database.Model.MireVikModel

import com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideLocationListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideVehicleListModel

/**
 * Every property is a constructor var with no default, so every value must be passed when an
 * instance is built. The generated equals, hashCode and copy cover all of them, including the
 * three lists. Many numeric-looking values, such as ratings and estimates, are kept as strings,
 * while coordinates are doubles and retry counts and intervals are ints.
 */
data class WishListRideListModel(
    var ride_id :String,
    var booking_id :String,
    var booking_type :String ,
    var booking_date :String ,
    var serviceCategory :String,
    var booking_for_name :String,
    var booking_for_mobile_code :String ,
    var booking_for_mobilenumber :String ,
    var user_first_name :String ,
    var user_last_name :String,
    var user_mobile_code :String ,
    var user_mobile_number :String ,
    var user_avatar_image :String ,
    var user_avg_rating :String,
    var is_admin_force_assign :Boolean,
    var isAcceptothercategory:Boolean,
    var driver_id :String,
    var driver_first_name :String ,
    var driver_last_name :String,
    var driver_mobile_code :String ,
    var driver_mobile_number :String ,
    var driver_image :String ,
    var driver_avg_rating :String ,
    var driver_latitude :Double ,
    var driver_longitude :Double,
    var vehicle_list: List<NewRideVehicleListModel>,
    var estimation_distance :String ,
    var estimation_time :String ,
    var currency_symbol :String ,
    var payment_option :String,
    var paid_status :Boolean,
    var invoicelist: List<InvoiceListModel>,
    var cancellationReason:String,
    var bookingstatus:String,
    var distanceunit :String ,
    var totalretrycount :Int ,
    var retrytime :Int ,
    var iswished :Boolean,
    var rideroutemap_image:String,
    var scheduleacceptinterval_time:Int,
    var ride_location_list: List<NewRideLocationListModel>,
    var is_wished:Boolean,
    var is_loading_status:Boolean
)
