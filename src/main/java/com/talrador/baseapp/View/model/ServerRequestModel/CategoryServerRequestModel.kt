/*
 * Describes a ride estimate request from pickup and drop coordinates; userType,
 * serviceCategoryName, lat and lng have defaults, while distance and time are sent as strings.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class CategoryServerRequestModel(
    val pickupLat : Double,
    val pickupLng : Double,
    val dropLat : Double,
    val dropLng : Double,
    val estimationDistance : String,
    val estimationTime : String,
    val bookingDate : String,
    val bookingType : String,
    val userType : String = "PROFESSIONAL",
    val serviceCategoryName : String = "ride",
    val lat : Double = 0.0,
    val lng : Double = 0.0,
    val pickUpAddress : String
)
