/*
 * Holds the fare breakdown of one ride invoice as a single value: base and per-distance or
 * per-minute rates, peak and night surcharges, service tax, the commission split, cancellation
 * terms, coupon data and flags for waiting and assistance charges. It computes nothing, so every
 * figure is exactly what its creator passed in.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

import java.io.Serializable

/**
 * Every property is a val and the class is Serializable, so an instance can go through Java
 * serialization unchanged; the generated equals, hashCode and copy cover all twenty-two
 * constructor fields.
 */
data class InvoiceListModel(val basefare: Double,
                            val fareperdistance: Double,
                            val fareperminute: Double,
                            val peakfare: Double,
                            val nightfare: Double,
                            val sharepercent: Double,
                            val estimationAmount: Double,
                            val servicetaxpercentage: Double,
                            val servicetax: Double,
                            val payableamount: Double,
                            val sitecommissionpercentage: Double,
                            val sitecommission: Double,
                            val professionalcommission: Double, val travelCharge: Double,
                            val professionalCancellationStatus: Boolean ,
                            val professionalCancellationAmount: Double ,
                            val professionalCancellationMinutes: Int,
                            val isCouponApplied : Boolean,
                            val couponAmount :Double,
                            val actualEstimationAmount :Double,
                            val isAfterRideWaitingCharge : Boolean,
                            val isEnableAssistanceCare : Boolean):Serializable
