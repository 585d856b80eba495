/*
 * Holds two flag-and-text pairs, one for arrival and one for ending, and is Serializable.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderAcknowledge (

    var isArrived: Boolean,
    var isArrivedStatus: String,
    var isEnded: Boolean,
    var isEndedStatus : String

    ): Serializable {
    /**
     * The no-arg constructor sets both flags to false and both texts to empty strings.
     */
    constructor() : this(false, "", false, "")
}
