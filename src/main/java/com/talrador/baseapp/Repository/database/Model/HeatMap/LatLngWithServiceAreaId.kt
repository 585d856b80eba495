/*
 * Coordinate pair defaulting to 0.0, 0.0, with a service area id that stays null unless given.
 */
package com.talrador.baseapp.Repository.database.Model.HeatMap

data class LatLngWithServiceAreaId
    (
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var serviceAreaId:String?=null
    )
