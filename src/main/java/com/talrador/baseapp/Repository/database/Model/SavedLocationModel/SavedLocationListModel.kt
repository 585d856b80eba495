/*
 * Room table of saved locations keyed by address_id, storing place, naming, address text and
 * coordinates.
 */
package com.talrador.baseapp.Repository.database.Model.SavedLocationModel

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * timeStamp defaults to the current epoch-millisecond time when the object is built.
 */
@Entity
data class SavedLocationListModel(

    @PrimaryKey
    var address_id: String,
    var place_id: String,
    var address_name: String,
    var address_type: String,
    var full_address: String,
    var short_address: String,
    var latitude: Double,
    var longitude: Double,
    var timeStamp: Long = System.currentTimeMillis()
)
