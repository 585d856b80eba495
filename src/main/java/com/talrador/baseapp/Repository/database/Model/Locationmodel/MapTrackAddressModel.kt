/*
 * Holds one address split into locality parts, with coordinates stored as strings.
 */
package com.talrador.baseapp.Repository.database.Model.Locationmodel

/**
 * Not a data class, so equality compares references.
 */
class MapTrackAddressModel(
    var address: String,
    var city_name: String,
    var state_name: String,
    var country_name: String,
    var sublocality_name: String,
    var location_latitude: String,
    var location_longitude: String,
    var place_id: String,
    var short_address: String,
    )
