/*
 * Describes one stop on a multi-stop route: display labels, coordinates, several address forms and
 * a status string.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

/**
 * All eight fields are var with no defaults, so callers must supply each value; changing one
 * alters equals and hashCode.
 */
data class MultiStopViewModel(var stop_title: String,
                              var stop_hint: String,
                              var stop_latitude: Double,
                              var stop_longitude: Double,
                              var stop_address: String,
                              var stop_short_address: String,
                              var stop_address_name: String,
                              var stop_status:String)
