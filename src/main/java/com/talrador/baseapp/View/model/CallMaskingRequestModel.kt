/*
 * Mutable request holder; ids default to empty and requestFrom to "PROFESSIONAL".
 */
package com.talrador.baseapp.View.model

data class CallMaskingRequestModel(var rideId : String = "",
                                   var bookingId : String = "",
                                   var requestFrom : String = "PROFESSIONAL")
