// Live meter of the backend stand-in: ProfessionalApi's getRideLiveMeter with requestType GET
// (a fresh meter) or TRACK (a meter resumed from the row the app stored) prices the distance
// (traveledDistance, metres) and time (traveledTime, seconds) the trip screen measured from the
// ride's estimate: half the estimate per estimated km, half per estimated minute (30 km/h, as the
// stand-in's routes). The answer is LiveMeterBookingDataModel's fields; the last one is kept on the
// ride as "liveMeter". BackendStandIn.route() hands these requests to liveMeterRoute() (the waiting
// meter's WAITING_START/WAITING_END stay in MoreRoutes).
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

internal val liveMeterRequestTypes = setOf("GET", "TRACK")

internal fun BackendStandIn.liveMeterRoute(driver: BackendStandIn.Driver, req: JsonObject): MockResponse {
    val ride = rideOf(req)?.takeIf { it.driverId == driver.id } ?: return error(404, "Booking not found")
    if (ride.status != "STARTED") return error(400, "The meter runs on a started trip")
    fun num(key: String) = req.get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
    val estimation = ride.data.getAsJsonObject("estimation")
    val estimate = estimation.get("estimationAmount").asDouble
    val estimateKm = estimation.get("distance").asDouble / 1000
    val share = if (estimateKm > 0) (num("traveledDistance") / 1000 / estimateKm + num("traveledTime") / 60 / (estimateKm / 30 * 60)) / 2 else 1.0
    val fare = Math.round(estimate * share * 100) / 100.0
    val data = JsonObject()
    data.addProperty("rideId", ride.id); data.addProperty("payableAmount", fare); data.addProperty("professionalCommision", fare)
    data.addProperty("currencyCode", "USD"); data.addProperty("currencySymbol", "$")
    // Metres: the move between two live-location sends, and the jump between two fixes that interrupts the meter.
    data.addProperty("liveMeterAPIHitInterval", 300); data.addProperty("liveMeterTurfInterruptInterval", 2000)
    data.add("bookingData", rideData(ride))
    for (k in listOf("pickUpDistance" to "pickupDistance", "pickUpTime" to "pickupTime", "dropDistance" to "dropDistance", "dropTime" to "dropTime")) data.addProperty(k.second, num(k.first).toInt())
    val kept = data.deepCopy()
    kept.remove("bookingData")
    kept.addProperty("traveledDistance", num("traveledDistance")); kept.addProperty("traveledTime", num("traveledTime"))
    ride.data.add("liveMeter", kept)
    return ok(data, driver)
}
