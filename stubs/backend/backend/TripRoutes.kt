// The trip as the driver app's trip screen (RideTrackingFragment) reads it: the ride-status answers
// (api/booking/professional/ride/<action>) and the ride pushed to the driver who accepted it are
// in NewRideModel's field names (offerDetails, RideOffer.kt), as the offer push is.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/** The accepted ride [ride] pushed to its driver [d] on /notification (action ACCEPTED), as a dispatcher confirms it. */
internal fun BackendStandIn.pushAccepted(d: BackendStandIn.Driver, ride: BackendStandIn.Ride) {
    val push = JsonObject()
    push.addProperty("action", ride.status)
    push.addProperty("message", "Ride accepted")
    push.addProperty("timestamp", java.time.Instant.now().toString())
    push.add("details", onRide(ride))
    sockets.push(d, sockets.notificationEvent, push)
}

/** The ride [ride] as the trip screen reads it, with the start OTP the driver asks the rider for. */
internal fun onRide(ride: BackendStandIn.Ride): JsonObject = offerDetails(ride, 0.0).apply { addProperty("booking_otp", ride.otp) }

/** The trip's recorded points (api/booking/updateTripWayData), kept with the ride [ride]; only its driver [d] sends them. */
internal fun BackendStandIn.wayData(ride: BackendStandIn.Ride?, d: BackendStandIn.Driver, req: JsonObject): MockResponse {
    if (ride == null) return error(404, "Booking not found")
    if (ride.driverId != d.id) return error(400, "Booking is not assigned to you")
    val kept = ride.data.getAsJsonArray("wayData") ?: JsonArray().also { ride.data.add("wayData", it) }
    req.getAsJsonArray("wayData")?.let { kept.addAll(it) }
    val data = JsonObject()
    data.addProperty("bookingId", ride.id)
    data.addProperty("points", kept.size())
    return ok(data)
}
