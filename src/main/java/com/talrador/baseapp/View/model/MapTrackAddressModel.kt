/*
 * Mutable address record with nine required string fields, coordinates included.
 */
package com.talrador.baseapp.View.model

/**
 * Not a data class, so equality is by identity and there is no copy or componentN.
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
    var short_address: String
) {
}
