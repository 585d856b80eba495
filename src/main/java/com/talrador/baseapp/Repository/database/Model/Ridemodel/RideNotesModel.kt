/*
 * Carries a ride's notes plus assistance-care settings, with minutes needed, per-minute charge and
 * grace period each given separately for before and after the ride.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

/**
 * Every field is a required val, so each value must be supplied at construction and cannot change
 * afterwards.
 */
data class RideNotesModel(
    val rideId: String,
    val notes: String,

    val beforeRideAssistanceCareNeededMins: Long,
    val afterRideAssistanceCareNeededMins: Long,
    val assistanceCareNotes: String,
    val beforeRideAssistanceCareNormalChargePerMin: Double,
    val afterRideAssistanceCareNormalChargePerMin: Double,
    val beforeRideAssistanceCareGracePeriod: Long,
    val afterRideAssistanceCareGracePeriod: Long,
    val isEnableAssistanceCare: Boolean
)
