/*
 * Describes a place with three address strings, a type string and Double coordinates, and is
 * Serializable.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderAlertLocation (

    var addressName: String,
    var fullAddress: String,
    var lat: Double,
    var lng: Double,
    var shortAddress : String,
    var type : String

): Serializable {
    /**
     * Coordinates default to 0.0, which is itself a valid point, so zero alone does not mark a
     * missing location.
     */
    constructor() : this("", "", 0.0, 0.0, "", "")
}
