package com.talrador.baseapp.Repository.database.Model.Ridemodel

import B8.b_2

/**
 * Invoice figures for one ride, filled from serialized data by the keys in each b_2 annotation;
 * every field has a default, so a key absent from the input leaves 0.0, false, 0 or null rather
 * than failing. The alternate names are also accepted when reading, so professionalCommission
 * arrives under "professionalCommision", "professionalCommission" or "pC", and payableAmount under
 * "payableAmount" or "pA". Because the fields are var and defaults stand in for missing data, a
 * zero amount here cannot be told apart from an amount that was never sent. fareSettingsList and
 * the text fields stay null when absent.
 */
data class RideInvoiceModel(
    @b_2("baseFare")
    var baseFare: Double = 0.0,
    @b_2("farePerDistance")
    var farePerDistance: Double = 0.0,
    @b_2("farePerMinute")
    var farePerMinute: Double = 0.0,

    @b_2("peakFare")
    var peakFare: Double = 0.0,
    @b_2("nightFare")
    var nightFare: Double = 0.0,
    @b_2("sharePercent")
    var sharePercent: Double = 0.0,

    @b_2("estimationAmount")
    var estimationAmount: Double = 0.0,
    @b_2("serviceTaxPercentage")
    var serviceTaxPercentage : Double = 0.0,
    @b_2("serviceTax")
    var serviceTax : Double = 0.0,
    @b_2(value = "payableAmount", alternate = ["pA"])
    var payableAmount : Double = 0.0,

    @b_2("siteCommissionPercentage")
    var siteCommissionPercentage : Double = 0.0,
    @b_2("siteCommission")
    var siteCommission : Double = 0.0,
    @b_2(value = "professionalCommision", alternate = ["professionalCommission","pC"])
    var professionalCommission : Double = 0.0,

    @b_2("travelCharge")
    var travelCharge : Double = 0.0,

    @b_2("professionalCancellationStatus")
    var professionalCancellationStatus : Boolean = false,
    @b_2("professionalCancellationAmount")
    var professionalCancellationAmount : Double = 0.0,
    @b_2("professionalCancellationMinute")
    var professionalCancellationMinute : Int = 0,

    @b_2("couponApplied")
    var couponApplied : Boolean = false,
    @b_2("couponAmount")
    var couponAmount : Double = 0.0,
    @b_2("couponValue")
    var couponValue : String? = null,

    @b_2("actualEstimationAmount")
    var actualEstimationAmount: Double = 0.0,

    @b_2(value = "isEnableAssistanceCare", alternate = ["iEAC"])
    var isEnableAssistanceCare:Boolean = false,
    @b_2("beforeRideAssistanceCareNeededMins")
    var beforeRideAssistanceCareNeededMins : Long = 0,
    @b_2("afterRideAssistanceCareNeededMins")
    var afterRideAssistanceCareNeededMins:Long = 0,
    @b_2("assistanceCareAmount")
    var assistanceCareAmount:Double = 0.0,
    @b_2("assistanceCareNotes")
    var assistanceCareNotes : String? = null,

    @b_2("airportFareAmount")
    var airportFareAmount:Double = 0.0,

    // waiting charges properties
    @b_2(value = "isAfterRideWaitingCharge", alternate = ["iARWC"])
    var isAfterRideWaitingCharge:Boolean = false,
    
    @b_2("fareSettings")
    var fareSettingsList: List<RideFareSettings>? = null,

    @b_2("peakFareText")
    var peakFareText:String? = null,

    @b_2("isFixedPayableAmount")
    var isFixedPayableAmount : Boolean = false
)
