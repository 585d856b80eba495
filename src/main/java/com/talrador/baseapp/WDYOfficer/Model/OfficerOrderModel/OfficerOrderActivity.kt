/*
 * Keeps six times as plain strings plus a whole-number count of worked minutes, and is
 * Serializable.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderActivity (

        var acceptTime: String,
        var arriveTime: String,
        var endTime: String,
        var denyOrExpireTime : String,
        var cancelTime : String,
        var pickUpTime : String,
        var workedMins: Int

        ): Serializable {
    /**
     * Every time defaults to an empty string and workedMins to 0, so an unset time looks the same
     * as a blank one.
     */
    constructor() : this("", "", "", "", "", "", 0)
}
