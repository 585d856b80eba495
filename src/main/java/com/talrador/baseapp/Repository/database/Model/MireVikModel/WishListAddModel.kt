/*
 * Room table recording a ride's wish status and message, one row per rideId.
 */
package com.talrador.baseapp.Repository.database.Model.MireVikModel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WishListAddModel(
    val message: String = "",
    val isWishedStatus: Boolean = false,
    @PrimaryKey
    val rideId: String = "",

)
