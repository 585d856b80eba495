/*
 * Holds the fields of a ride booking request as one value: vehicle and category ids, pickup and
 * drop points, estimates, fare parts, and intercity, share-ride and assistance-care figures.
 * Nested or list-shaped data (booking-for details, booking locations, latLng, ride locations)
 * stays as Gson JsonObject or JsonArray, and everything else is plain strings, numbers and flags.
 * All properties are vals, so a changed request is made with the data class copy.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Parameters without a default must be passed on every construction. These are the first block up
 * to professionalId, all assistance-care values, and the airport, toll and rounding amounts. The
 * rest fall back to zero, empty, false, null, a new SurgeModel, one passenger, or "PROFESSIONAL"
 * for both userType and bookingBy. Default expressions such as JsonObject() run per call, so each
 * instance gets its own empty object. Estimation distance, time and amount are Strings, while
 * pickup estimates are Ints.
 */
data class RideRequestDataServerRequestModel(
    val vehicleCategoryId: String,
    val bookingFor: JsonObject,
    val bookingDate: String,
    val categoryId: String,

    val pickUpAddressName : String,
    val pickUpFullAddress: String,
    val pickUpShortAddress: String,
    val pickUpLat: Double,
    val pickUpLng: Double,

    val dropAddressName : String,
    val dropFullAddress: String,
    val dropShortAddress: String,
    val dropLat: Double,
    val dropLng: Double,

    val estimationDistance: String,
    val estimationTime: String,
    val estimationAmount: String,
    val actualEstimationAmount: String,

    val bookingLocations: JsonArray,

    val serviceTax: Double,
    val siteCommisionValue: Double,

    val travelCharge: Double,
    val distanceFare: Double,
    val timeFare: Double,
    val professionalId: String,

    val intercityPickupTimeFare: Double = 0.0,
    val intercityPickupDistanceFare: Double = 0.0,
    val serviceCategory: String = "",
    val intercityBoundaryFare: Double = 0.0,
    val intercityPickupCharge: Double = 0.0,
    val intercityPickupFarePerDistance: Double = 0.0,
    val intercityPickupFarePerMinites: Double = 0.0,

    val latLng: JsonObject = JsonObject(),

    val serviceAreaId: String = "",
    val userType:String ="PROFESSIONAL",

    val estimationPickupDistance:Int = 0,
    val estimationPickupTime:Int = 0,

    val surge: SurgeModel = SurgeModel(),

    val roundingType:String = "",
    val roundingFactor:Int = 0,

    val passengerCount: Int = 1,
    val isShareRide:Boolean = false,
    val rideLocation: JsonArray = JsonArray(),
    val sharePercentageUser1: Double = 0.0,
    val sharePercentageUser2: Double = 0.0,
    val rideCoordinatesEncoded:String? = null,

    //Assistance Care
    val beforeRideAssistanceCareNeededMins: Long,
    val beforeRideAssistanceCareProvidesMins: Long,
    val beforeRideAssistanceCareAmount:Double,
    val afterRideAssistanceCareNeededMins:Long,
    val afterRideAssistanceCareProvidesMins:Long,
    val afterRideAssistanceCareAmount:Double,
    val assistanceCareNotes:String,
    val assistanceCareAmount:Double,
    val isEnableAssistanceCare: Boolean,

    val airportFareAmount:Double,
    val isFixedPayableAmount: Boolean= false,
    val payableAmount: Double= 0.0,
    val bookingBy: String = "PROFESSIONAL",
    val tollFareAmount: Double,
    val roundingAmount: Double,
    val isMinimumChargeApplied: Boolean = false
)
