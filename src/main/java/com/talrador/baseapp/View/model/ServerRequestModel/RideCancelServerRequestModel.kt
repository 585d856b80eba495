/*
 * Immutable cancellation payload for a booking with reason, location and penalty details; only
 * isNotAnUpcomingRide has a default (false), while professionalId, bookingStatus and both penalty
 * parties may be null.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.talrador.baseapp.View.model.LatLngModel

data class RideCancelServerRequestModel(
    val bookingId: String,
    val cancellationReason: String,
    val isCancelToNextProfessional: Boolean,
    val professionalId: String?,
    val userType: String,
    val latLng: LatLngModel,
    val isHasPenalty: Boolean,
    val reasonId: String,
    val bookingStatus: String?,
    val penaltyChargeFrom: String?,
    val penaltyCreditTo: String?,
    val isAdminForceAssign: Boolean,
    val isNotAnUpcomingRide: Boolean = false
)
