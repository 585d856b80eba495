/*
 * Plain data holder for one waiting-charge record tied to a ride.
 */
package com.talrador.baseapp.View.model.waitingcharge

data class WaitingChargeModel(
    var id: String = "",
    var fromTimeStamp: Long = 0L,
    var toTimeStamp: Long = 0L,
    var rideId: String = ""
)
