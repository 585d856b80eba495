// The "details" of a ride push (socket /notification and FCM), in the app's wire format for it:
// the field names of NewRideModel (read with Gson by RideDao.toRideModel) and of the models it
// holds (NewRideLocationListModel, NewRideStopsListModel, InvoiceListModel). The REST answers keep
// rideData's form (CommonRideDataModel's names).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The booking [r] as the push offers it to a driver [km] from its pickup. */
internal fun offerDetails(r: BackendStandIn.Ride, km: Double): JsonObject {
    val d = r.data
    val origin = d.getAsJsonObject("origin")
    val destination = d.getAsJsonObject("destination")
    val user = d.getAsJsonObject("user")
    val estimation = d.getAsJsonObject("estimation")
    val fare = estimation.get("estimationAmount").asDouble
    val distance = estimation.get("distance").asDouble
    val o = JsonObject()
    o.addProperty("ride_id", r.id)
    o.addProperty("booking_id", d.get("bookingId").asString)
    o.addProperty("booking_type", d.get("bookingType").asString)
    o.addProperty("booking_date", d.get("bookingDate").asString)
    o.addProperty("serviceCategory", d.get("serviceCategory").asString)
    val bookingFor = d.getAsJsonObject("bookingFor")
    o.addProperty("booking_for_name", bookingFor.get("name").asString)
    o.addProperty("booking_for_mobile_code", bookingFor.get("phoneCode")?.asString ?: "")
    o.addProperty("booking_for_mobilenumber", bookingFor.get("phoneNumber")?.asString ?: "")
    o.addProperty("userId", user.get("_id").asString)
    o.addProperty("user_first_name", user.get("firstName").asString)
    o.addProperty("user_last_name", user.get("lastName").asString)
    o.addProperty("user_mobile_code", user.getAsJsonObject("phone")?.get("code")?.asString ?: "")
    o.addProperty("user_mobile_number", user.getAsJsonObject("phone")?.get("number")?.asString ?: "")
    o.addProperty("user_avatar_image", "")
    o.addProperty("user_avg_rating", "5")
    o.addProperty("is_admin_force_assign", false)
    o.addProperty("isAcceptothercategory", false)
    for (k in listOf("driver_id", "driver_first_name", "driver_last_name", "driver_mobile_code", "driver_mobile_number", "driver_image", "driver_avg_rating"))
        o.addProperty(k, "")
    o.addProperty("driver_latitude", 0.0)
    o.addProperty("driver_longitude", 0.0)
    // The category asked for (the request card shows its name and answers with its id).
    val vehicle = JsonObject()
    for (k in listOf("vin_number", "type", "plateNumber", "model", "year", "color", "no_of_door", "no_of_seat", "vehicle_category_image", "vehicle_category_map_image"))
        vehicle.addProperty(k, "")
    vehicle.addProperty("vehicle_category_id", "cat-standard")
    vehicle.addProperty("vehicle_category_name", "Standard")
    o.add("vehicle_list", JsonArray().also { it.add(vehicle) })
    // Pickup to drop in metres.
    o.addProperty("estimation_distance", Math.round(distance).toString())
    // Pickup to drop in seconds at 30 km/h.
    o.addProperty("estimation_time", Math.round(distance / 1000 / 30 * 3600).toString())
    o.addProperty("currency_symbol", d.get("currencySymbol").asString)
    o.addProperty("payment_option", "CASH")
    o.addProperty("paid_status", false)
    val invoice = JsonObject()
    for (k in listOf("basefare", "fareperdistance", "fareperminute", "peakfare", "nightfare", "sharepercent", "servicetaxpercentage",
        "servicetax", "sitecommissionpercentage", "sitecommission", "travelCharge", "professionalCancellationAmount", "couponAmount"))
        invoice.addProperty(k, 0.0)
    for (k in listOf("estimationAmount", "payableamount", "professionalcommission", "actualEstimationAmount")) invoice.addProperty(k, fare)
    invoice.addProperty("professionalCancellationMinutes", 0)
    for (k in listOf("professionalCancellationStatus", "isCouponApplied", "isAfterRideWaitingCharge", "isEnableAssistanceCare"))
        invoice.addProperty(k, false)
    o.add("invoicelist", JsonArray().also { it.add(invoice) })
    o.addProperty("cancellationReason", "")
    o.addProperty("bookingstatus", r.status)
    o.addProperty("distanceunit", d.get("distanceUnit").asString)
    o.addProperty("totalretrycount", 1)
    // Seconds the driver has to answer.
    o.addProperty("retrytime", 30)
    o.addProperty("iswished", false)
    o.addProperty("rideroutemap_image", "")
    o.addProperty("scheduleacceptinterval_time", 0)
    val stops = JsonArray()
    for ((type, place) in listOfNotNull("ORIGIN" to origin, d.getAsJsonObject("stop")?.let { "STOP" to it }, "DESTINATION" to destination)) {
        val s = JsonObject()
        s.addProperty("status", place.get("status")?.asString ?: "")
        s.addProperty("type", type)
        s.addProperty("stop_id", type.lowercase() + "-" + r.id)
        s.addProperty("address_name", place.get("addressName").asString)
        s.addProperty("full_address", place.get("fullAddress").asString)
        s.addProperty("short_address", place.get("addressName").asString)
        s.addProperty("latitude", place.get("lat").asDouble)
        s.addProperty("longitude", place.get("lng").asDouble)
        stops.add(s)
    }
    val location = JsonObject()
    location.addProperty("no_of_user_vehicle", "1")
    location.addProperty("no_of_seat_avaialble", "")
    location.addProperty("isUserpickup_up", false)
    location.addProperty("isUser_Dropped", false)
    location.addProperty("pickup_time", "")
    location.addProperty("drop_time", "")
    location.add("ride_stop_list", stops)
    location.addProperty("arriveTime", "")
    o.add("ride_location_list", JsonArray().also { it.add(location) })
    o.addProperty("booking_rating", 0.0)
    o.addProperty("booking_feedback", "")
    o.addProperty("booking_otp", "")
    o.addProperty("booking_by", "USER")
    o.addProperty("isNeedCallMasking", false)
    o.addProperty("isNeedSecurityImageUpload", false)
    o.addProperty("onGoingRideId", "")
    o.addProperty("rideAction", "")
    // Driver to pickup, in metres and in seconds at 30 km/h (the push's distance and duration).
    o.addProperty("driverToPickUpDistance", Math.round(km * 1000))
    o.addProperty("driverToPickUpTime", Math.round(km / 30 * 3600))
    o.addProperty("currencyCode", d.get("currencyCode").asString)
    o.addProperty("trackLink", "")
    o.addProperty("isSelfAssigned", false)
    return o
}

/** A ride's details [o] (rideData) with the routes a request card shows (RideNewInfoModel): pickup to drop, and [d]'s way to the pickup, encoded. */
internal fun withRoutes(o: JsonObject, d: BackendStandIn.Driver): JsonObject {
    val origin = o.getAsJsonObject("origin")
    val destination = o.getAsJsonObject("destination")
    val pickup = origin.get("lat").asDouble to origin.get("lng").asDouble
    o.addProperty("rideCoordinatesEncoded", polyline(listOf(pickup, destination.get("lat").asDouble to destination.get("lng").asDouble)))
    o.addProperty("driverCoordinatesEncoded", polyline(listOf(d.lat to d.lng, pickup)))
    return o
}
