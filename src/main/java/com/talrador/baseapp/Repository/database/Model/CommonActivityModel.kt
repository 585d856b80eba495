/*
 * Gson model of a ride's activity: times, stops and seat and pickup state, with missing keys
 * falling back to defaults.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class CommonActivityModel(
    @SerializedName("pickUpTime", alternate = ["pUT"])  val pickUpTime:String?=null,
    @SerializedName("dropTime", alternate = ["dT"])  val dropTime:String?=null,
    @SerializedName("rideStops", alternate = ["rS"])  val rideStops:ArrayList<AddressResModel> = ArrayList(),
    @SerializedName("noOfUsersInVehicle")  val noOfUsersInVehicle:Int=0,
    @SerializedName("noOfSeatsAvailable")  val noOfSeatsAvailable:Int=0,
    @SerializedName("isUserPickedUp")  val isUserPickedUp:Boolean=false,
    @SerializedName("isUserDropped")  val isUserDropped:Boolean=false,
    @SerializedName("rideStopsUpdated")  val rideStopsUpdated:Boolean=false

    )
