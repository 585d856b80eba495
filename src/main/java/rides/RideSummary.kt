package rides

/** One ride of the ride lists: its id, pickup and drop addresses and booking date. */
data class RideSummary(
    val rideId: String,
    val pickupAddress: String,
    val dropAddress: String,
    val bookingDate: String,
    var isShow: Boolean,
    var isEnded: Boolean
)
