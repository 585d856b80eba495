/*
 * Bundles one live-meter update: optional location and ride id, time, distances and waiting
 * minutes.
 */
package com.talrador.baseapp.View.model

import android.location.Location

/**
 * isEnableAssistanceCare and paymentOption have no defaults, so every caller must pass both.
 */
data class LiveMeterDataServiceModel(
    val location: Location? = null,
    val rideId: String? = null,
    val statusType: String = "",
    val travelTime: Long = 0,
    val traveledDistance: Float = 0F,
    val distanceBetweenLatLng: Float = 0F,
    val waitingChargeInMins: Long = 0,
    val isEnableAssistanceCare: Boolean,
    val paymentOption: String?
)
