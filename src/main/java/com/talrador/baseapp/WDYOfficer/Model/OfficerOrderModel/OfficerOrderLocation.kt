/*
 * Serializable place record with address texts, lat/lng coordinates, and status and type strings.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderLocation(
    var addressName : String,
    var fullAddress : String,
    var shortAddress : String,
    var lat : Double,
    var lng : Double,
    var status : String,
    var type : String
) : Serializable {
    /**
     * Built without arguments, all strings are blank and both coordinates are 0.0.
     */
    constructor() : this("", "", "", 0.0, 0.0, "", "")
}
