/*
 * Mutable holder of nine integer counters, each starting at zero; because they are var, they can
 * be updated in place after construction.
 */
package com.talrador.baseapp.View.model

data class DirectionApiCountModel(
    var pendingRideChecking1 : Int = 0,
    var slideViewChangeListener2: Int = 0,
    var startSlideViewChangeListener3: Int = 0,
    var endSlideViewChangeListener4: Int = 0,
    var locationOnOffEvent5: Int = 0,
    var slideArriveEvent6: Int = 0,
    var rideEndSaveToDateBase7: Int = 0,
    var rideOtpValidation8: Int = 0,
    var pickUpDropObserver9: Int = 0,
)
