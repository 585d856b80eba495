package app.ride.request

/** Server answer to accepting or declining a ride request: message is the result code (200, 99, 105, 500). */
data class RideRequestAnswer(val message: Int = 0)
