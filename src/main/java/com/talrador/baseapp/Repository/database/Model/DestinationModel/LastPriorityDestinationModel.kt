/*
 * Holds a mutable last-priority destination: a status flag, an integer count and total count, and
 * a place id, address texts and latitude/longitude.
 */
package com.talrador.baseapp.Repository.database.Model.DestinationModel

data class LastPriorityDestinationModel(
    var lastPriorityStatus: Boolean,

    var lastPriorityCount: Int,

    var lastPriorityTotalCount: Int,

    var placeId: String,

    var addressType: String,

    var addressName: String,

    var shortAddress: String,

    var fullAddress: String,

    var lat: Double,

    var lng: Double,
)
