/*
 * Serializable meter response: amount and currency are fixed, while the loading flag, reading type
 * and hit distance stay mutable.
 */
package com.talrador.baseapp.View.model

import java.io.Serializable

data class LiveMeterServiceResponseModel(
    val payableAmount: Double = 0.0,
    val currencyCode: String = "",
    var apiLoading: Boolean = false,
    var meterReadingType: String = "",
    var liveMeterApiHitDistance: Int = 300,
) : Serializable
