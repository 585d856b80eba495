/*
 * Bundles a ride's seat counts, pickup and drop flags with their times, the arrival time and its
 * stop list into one Java-serializable value whose stop entries are serializable too.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

import java.io.Serializable

data class NewRideLocationListModel(
    val no_of_user_vehicle: String,
    val no_of_seat_avaialble: String,
    val isUserpickup_up: Boolean,
    val isUser_Dropped: Boolean,
    val pickup_time:String,
    val drop_time:String,
    val ride_stop_list: MutableList<NewRideStopsListModel>,
    val arriveTime: String) : Serializable
