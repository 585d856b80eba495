// The trip as the driver app's trip screen (RideTrackingFragment) reads it: the ride-status answers
// (api/booking/professional/ride/<action>) and the ride pushed to the driver who accepted it, or
// cancelled to its driver, are in NewRideModel's field names (offerDetails, RideOffer.kt), as the
// offer push is.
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

/**
 * The cancelled ride [ride] pushed to its driver [d] on /notification (action: its status, USERCANCELLED or
 * PROFESSIONALCANCELLED), with the driver's ongoing ride left, if any, as onGoingRideId; returns the push.
 */
internal fun BackendStandIn.pushCancelled(d: BackendStandIn.Driver, ride: BackendStandIn.Ride): JsonObject {
    val push = JsonObject()
    push.addProperty("action", ride.status)
    push.addProperty("message", "Booking cancelled")
    push.addProperty("timestamp", java.time.Instant.now().toString())
    push.add("details", onRide(ride).apply {
        addProperty("onGoingRideId", d.profile.getAsJsonObject("bookingInfo")?.get("ongoingBooking")?.asString ?: "")
    })
    sockets.push(d, sockets.notificationEvent, push)
    return push
}

/** The ride [ride] as the trip screen reads it, with the start OTP the driver asks the rider for. */
internal fun onRide(ride: BackendStandIn.Ride): JsonObject = offerDetails(ride, 0.0).apply { addProperty("booking_otp", ride.otp) }

