/*
 * Room table of ride list rows, one per rideId, with booking details, full addresses and boolean
 * flags.
 */
package com.talrador.baseapp.Repository.database.Model.MireVikModel

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field is non-null and has no default, so each must be supplied.
 */
@Entity
data class MireVikListModel(

    @PrimaryKey
    val rideId: String,

    val bookingId: String,
    val bookingDate: String,
    val serviceCategory: String,
    val isAdminForceAssign: Boolean,
    val isWished: Boolean,
    val isLoadingStatus: Boolean,
    val pickUpFullAddress: String,
    val dropFullAddress: String
)
