package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

/**
 * Invoice figures for one ride, filled from serialized data by the keys in each SerializedName annotation;
 * every field has a default, so a key absent from the input leaves 0.0, false, 0 or null rather
 * than failing. The alternate names are also accepted when reading, so professionalCommission
 * arrives under "professionalCommision", "professionalCommission" or "pC", and payableAmount under
 * "payableAmount" or "pA". Because the fields are var and defaults stand in for missing data, a
 * zero amount here cannot be told apart from an amount that was never sent. fareSettingsList and
 * the text fields stay null when absent.
 */
data class RideInvoiceModel(
    @SerializedName("baseFare")
    var baseFare: Double = 0.0,
    @SerializedName("farePerDistance")
    var farePerDistance: Double = 0.0,
    @SerializedName("farePerMinute")
    var farePerMinute: Double = 0.0,

    @SerializedName("peakFare")
    var peakFare: Double = 0.0,
    @SerializedName("nightFare")
    var nightFare: Double = 0.0,
    @SerializedName("sharePercent")
    var sharePercent: Double = 0.0,

    @SerializedName("estimationAmount")
    var estimationAmount: Double = 0.0,
    @SerializedName("serviceTaxPercentage")
    var serviceTaxPercentage : Double = 0.0,
    @SerializedName("serviceTax")
    var serviceTax : Double = 0.0,
    @SerializedName(value = "payableAmount", alternate = ["pA"])
    var payableAmount : Double = 0.0,

    @SerializedName("siteCommissionPercentage")
    var siteCommissionPercentage : Double = 0.0,
    @SerializedName("siteCommission")
    var siteCommission : Double = 0.0,
    @SerializedName(value = "professionalCommision", alternate = ["professionalCommission","pC"])
    var professionalCommission : Double = 0.0,

    @SerializedName("travelCharge")
    var travelCharge : Double = 0.0,

    @SerializedName("professionalCancellationStatus")
    var professionalCancellationStatus : Boolean = false,
    @SerializedName("professionalCancellationAmount")
    var professionalCancellationAmount : Double = 0.0,
    @SerializedName("professionalCancellationMinute")
    var professionalCancellationMinute : Int = 0,

    @SerializedName("couponApplied")
    var couponApplied : Boolean = false,
    @SerializedName("couponAmount")
    var couponAmount : Double = 0.0,
    @SerializedName("couponValue")
    var couponValue : String? = null,

    @SerializedName("actualEstimationAmount")
    var actualEstimationAmount: Double = 0.0,

    @SerializedName(value = "isEnableAssistanceCare", alternate = ["iEAC"])
    var isEnableAssistanceCare:Boolean = false,
    @SerializedName("beforeRideAssistanceCareNeededMins")
    var beforeRideAssistanceCareNeededMins : Long = 0,
    @SerializedName("afterRideAssistanceCareNeededMins")
    var afterRideAssistanceCareNeededMins:Long = 0,
    @SerializedName("assistanceCareAmount")
    var assistanceCareAmount:Double = 0.0,
    @SerializedName("assistanceCareNotes")
    var assistanceCareNotes : String? = null,

    @SerializedName("airportFareAmount")
    var airportFareAmount:Double = 0.0,

    // waiting charges properties
    @SerializedName(value = "isAfterRideWaitingCharge", alternate = ["iARWC"])
    var isAfterRideWaitingCharge:Boolean = false,
    
    @SerializedName("fareSettings")
    var fareSettingsList: List<RideFareSettings>? = null,

    @SerializedName("peakFareText")
    var peakFareText:String? = null,

    @SerializedName("isFixedPayableAmount")
    var isFixedPayableAmount : Boolean = false
)
