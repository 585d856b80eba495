/*
 * Holds a point plus south and north corner coordinates, and names from sublocality up to country,
 * all as mutable strings with no parsing.
 */
package com.talrador.baseapp.Repository.database.Model.Locationmodel

data class CitySearch(
    var latitude: String,
    var longitude: String,
    var south_latitude: String,
    var south_longitude: String,
    var north_latitude: String,
    var north_longitude: String,
    var city_name: String,
    var state_name: String,
    var country_name: String,
    var sublocality_name1: String,
    var sublocality_name2: String,
    var Area_name: String,
    var full_address: String,
)
