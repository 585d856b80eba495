// The security-officer (escort) side of the stand-in: ProfessionalApi's api/officer/* and
// api/securityEscort/* calls that officer.OfficerRepository and app.common.viewmodel.OfficerViewModel
// send, on escorts kept in memory. An officer is an account of BackendStandIn (same login, same
// token); the profile's onlineStatus is whether the officer is on duty. offerEscort opens an escort
// to the officers on duty at that moment; one of them accepts it, moves it ARRIVED and ENDED, sends
// media reports on the way and rates the user after it; ended and cancelled escorts make up the
// officer's history, and those its users reviewed (reviewEscort) its ratings. BackendStandIn.route()
// hands these paths here.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.WeakHashMap

class Escort(val id: String, val ticket: String, val user: JsonObject, val from: JsonObject, val to: JsonObject,
             val alertType: String, val offeredTo: Set<String>) {
    /** AWAITING, then ACCEPTED, ARRIVED, ENDED; or OFFICERCANCELLED. */
    var status = "AWAITING"
    var officer: BackendStandIn.Driver? = null
    val alertDate = escortTime()
    val times = LinkedHashMap<String, String>()       // acceptTime, arriveTime, endTime, cancelTime
    var officerReview: JsonObject? = null
    /** The escorted user's and the driver's reviews of the escort (reviewEscort). */
    var userReview: JsonObject? = null
    var professionalReview: JsonObject? = null
    /** Message, audio, video and image reports the officer sent, in order. */
    val reports = JsonArray()
}

private val escortBooks = WeakHashMap<BackendStandIn, LinkedHashMap<String, Escort>>()

/** This stand-in's escorts by id, in the order they were opened. */
val BackendStandIn.escorts: LinkedHashMap<String, Escort>
    get() = synchronized(escortBooks) { escortBooks.getOrPut(this) { LinkedHashMap() } }

/** A user's escort request from [from] to [to], offered to the officers on duty now; returns its id. */
fun BackendStandIn.offerEscort(userName: String, from: String, fromLat: Double, fromLng: Double,
                               to: String, toLat: Double, toLng: Double, alertType: String = "ESCORT"): String = synchronized(this) {
    val user = JsonObject()
    user.addProperty("_id", newId())
    user.addProperty("firstName", userName.substringBefore(' '))
    user.addProperty("lastName", userName.substringAfter(' ', ""))
    val phone = JsonObject()
    phone.addProperty("code", "+1"); phone.addProperty("number", "555" + (1000 + escorts.size))
    user.add("phone", phone)
    user.addProperty("avatar", ""); user.addProperty("avgRating", 5.0)
    val onDuty = tokens.values.filter { it.profile.get("onlineStatus")?.asBoolean == true }.map { it.id }.toSet()
    val escort = Escort(newId(), "ES" + (escorts.size + 1001), user, spot(from, fromLat, fromLng), spot(to, toLat, toLng), alertType, onDuty)
    escorts[escort.id] = escort
    escort.id
}

/** The escorted user's ([byUser]) or the driver's review of escort [id], as their own apps send it. */
fun BackendStandIn.reviewEscort(id: String, byUser: Boolean, rating: Double, comment: String) = synchronized(this) {
    val review = JsonObject()
    review.addProperty("rating", rating); review.addProperty("comment", comment)
    escorts.getValue(id).apply { if (byUser) userReview = review else professionalReview = review }
}

internal fun BackendStandIn.officerRoute(officer: BackendStandIn.Driver, path: String, f: Map<String, String>): MockResponse {
    val escort = f["escortBookingId"]?.let { escorts[it] }
    fun mine() = escort != null && escort.officer === officer
    return when (path) {
        "api/officer/updateOnlineStatus" -> {
            officer.profile.addProperty("onlineStatus", f["onlineStatus"] == "true")
            f["lat"]?.toDoubleOrNull()?.let { officer.lat = it }
            f["lng"]?.toDoubleOrNull()?.let { officer.lng = it }
            val data = JsonObject()
            data.addProperty("onlineStatus", f["onlineStatus"] == "true")
            ok(data)
        }
        "api/officer/logout" -> {
            officer.profile.addProperty("onlineStatus", false)
            tokens.values.removeIf { it === officer }
            ok(JsonObject())
        }
        "api/securityEscort/acceptEscortBooking" -> {
            if (escort == null) return error(404, "Escort not found")
            if (escort.status != "AWAITING") return error(400, "This escort has already been taken")
            if (officer.id !in escort.offeredTo || officer.profile.get("onlineStatus")?.asBoolean != true)
                return error(400, "This escort was not offered to you")
            if (escorts.values.any { it.officer === officer && it.status in ongoing }) return error(400, "Finish your ongoing escort first")
            escort.status = "ACCEPTED"; escort.officer = officer
            escort.times["acceptTime"] = escortTime()
            ok(escortData(escort))
        }
        "api/securityEscort/escortStatusChange" -> {
            if (!mine()) return error(400, "Escort is not assigned to you")
            val next = f["escortStatus"]
            val from = mapOf("ARRIVED" to "ACCEPTED", "ENDED" to "ARRIVED")[next] ?: return error(400, "Unknown escort status: $next")
            if (escort!!.status != from) return error(400, "Escort is ${escort.status.lowercase()}")
            escort.status = next!!
            escort.times[if (next == "ARRIVED") "arriveTime" else "endTime"] = escortTime()
            ok(escortData(escort))
        }
        "api/securityEscort/trackEscortDetails" -> if (mine()) ok(escortData(escort!!)) else error(404, "Escort not found")
        "api/securityEscort/escortBookingMediaReport", "api/securityEscort/escortBookingMediaReportImage" -> {
            if (!mine() || escort!!.status !in ongoing) return error(400, "No ongoing escort to report on")
            val report = JsonObject()
            report.addProperty("mediaType", if (path.endsWith("Image")) "IMAGE" else f["mediaType"] ?: "")
            report.addProperty("message", f["message"] ?: "")
            report.addProperty("sentAt", escortTime())
            escort.reports.add(report)
            ok(escort.reports)
        }
        "api/securityEscort/officer/escortBookingCancel" -> {
            if (!mine() || escort!!.status !in ongoing) return error(400, "Escort can't be cancelled")
            escort.status = "OFFICERCANCELLED"
            escort.times["cancelTime"] = escortTime()
            ok(escortData(escort))
        }
        "api/securityEscort/officer/submitEscortRating" -> {
            if (!mine() || escort!!.status != "ENDED") return error(400, "Only your ended escorts can be rated")
            if (escort.officerReview != null) return error(400, "You have already rated this escort")
            val rating = f["rating"]?.toDoubleOrNull() ?: 0.0
            if (rating < 1 || rating > 5) return error(400, "Rating must be 1 to 5")
            val review = JsonObject()
            review.addProperty("rating", rating); review.addProperty("comment", f["comment"] ?: "")
            escort.officerReview = review
            ok(escortData(escort))
        }
        "api/securityEscort/getOfficerHistory" -> {
            val list = JsonArray()
            escorts.values.filter { it.officer === officer && it.status in setOf("ENDED", "OFFICERCANCELLED") }.reversed()
                .drop(f["skip"]?.toIntOrNull() ?: 0).take(f["limit"]?.toIntOrNull() ?: 10).forEach { list.add(escortData(it)) }
            ok(list)
        }
        "api/officer/getRatings" -> {
            // The escorts users reviewed this officer for, newest first: each escort's security part with
            // its user (OfficerRatingResponseModel), whose escortReview.userReview the profile lists.
            val list = JsonArray()
            escorts.values.filter { it.officer === officer && it.userReview != null }.reversed()
                .drop(f["skip"]?.toIntOrNull() ?: 0).take(f["limit"]?.toIntOrNull() ?: 10)
                .forEach { e -> list.add(escortData(e).let { d -> d.getAsJsonObject("security").apply { add("user", d.get("user")) } }) }
            ok(list)
        }
        else -> error(404, "No such endpoint: /$path")
    }
}

private val ongoing = setOf("ACCEPTED", "ARRIVED")

/** An escort in the shape of ResponseOfficerAcceptResponseModel / OfficerOrderResponseModel (_id, user, officer, security). */
private fun BackendStandIn.escortData(e: Escort): JsonObject {
    val o = JsonObject()
    o.addProperty("_id", e.id)
    val user = e.user.deepCopy()
    val info = JsonObject()
    info.addProperty("ongoingBooking", if (e.status in ongoing) e.id else "")
    info.addProperty("pendingReview", "")
    info.addProperty("type", e.alertType)
    info.addProperty("isOfficerAssigned", e.officer != null)
    info.addProperty("isEscortClosed", e.status == "ENDED" || e.status == "OFFICERCANCELLED")
    user.add("escortInfo", info)
    o.add("user", user)
    e.officer?.let { d ->
        val officer = JsonObject()
        officer.addProperty("_id", d.id)
        officer.addProperty("firstName", d.profile.get("firstName")?.asString ?: "")
        officer.addProperty("lastName", d.profile.get("lastName")?.asString ?: "")
        val phone = JsonObject()
        phone.addProperty("code", d.phoneCode); phone.addProperty("number", d.phone)
        officer.add("phone", phone)
        officer.addProperty("avatar", d.profile.get("avatar")?.asString ?: "")
        val booking = JsonObject()
        booking.addProperty("ongoingBooking", escorts.values.firstOrNull { it.officer === d && it.status in ongoing }?.id ?: "")
        booking.addProperty("pendingReview", escorts.values.firstOrNull { it.officer === d && it.status == "ENDED" && it.officerReview == null }?.id ?: "")
        officer.add("bookingInfo", booking)
        officer.addProperty("avgRating", 5.0)
        officer.addProperty("lat", d.lat); officer.addProperty("lng", d.lng)
        o.add("officer", officer)
    }
    val s = JsonObject()
    s.addProperty("_id", e.id)
    val ack = JsonObject()
    ack.addProperty("isArrived", e.times.containsKey("arriveTime"))
    ack.addProperty("isArrivedStatus", if (e.times.containsKey("arriveTime")) "ARRIVED" else "")
    ack.addProperty("isEnded", e.status == "ENDED")
    ack.addProperty("isEndedStatus", if (e.status == "ENDED") "ENDED" else "")
    s.add("acknowledge", ack)
    s.addProperty("isEscortApply", true)
    s.addProperty("escortStatus", e.status)
    val review = JsonObject()
    review.addProperty("isOfficerReviewed", e.officerReview != null)
    review.addProperty("isProfessionalReviewed", e.professionalReview != null)
    review.addProperty("isUserReviewed", e.userReview != null)
    review.add("officerReview", e.officerReview?.deepCopy() ?: JsonObject())
    review.add("professionalReview", e.professionalReview?.deepCopy() ?: JsonObject())
    review.add("userReview", e.userReview?.deepCopy() ?: JsonObject())
    s.add("escortReview", review)
    val activity = JsonObject()
    for (k in listOf("acceptTime", "arriveTime", "endTime", "denyOrExpireTime", "cancelTime", "pickUpTime")) activity.addProperty(k, e.times[k] ?: "")
    activity.addProperty("workedMins", minutes(e.times["acceptTime"], e.times["endTime"] ?: e.times["cancelTime"]))
    s.add("activity", activity)
    s.add("fromLocation", e.from.deepCopy())
    s.add("toLocation", e.to.deepCopy())
    s.addProperty("isAdminForceAssign", false)
    s.addProperty("rideAction", "")
    s.addProperty("userType", "USER")
    s.addProperty("priority", "HIGH")
    s.addProperty("status", e.status)
    s.addProperty("adminNotes", "")
    s.addProperty("securityServiceName", "Stand-in Security")
    s.addProperty("securityServiceId", "svc-1")
    s.addProperty("threadMessage", "")
    s.addProperty("alertType", e.alertType)
    s.addProperty("alertDate", e.alertDate)
    s.add("alertLocation", e.from.deepCopy())
    s.addProperty("securityThreadId", "")
    s.addProperty("ticketId", e.ticket)
    val messages = e.reports.map { it.asJsonObject }.filter { it.get("mediaType").asString == "MESSAGE" }
    s.addProperty("mediaReportMessage", messages.lastOrNull()?.get("message")?.asString ?: "")
    o.add("security", s)
    return o
}

private fun spot(address: String, lat: Double, lng: Double): JsonObject {
    val o = JsonObject()
    o.addProperty("addressName", address); o.addProperty("fullAddress", address); o.addProperty("shortAddress", address)
    o.addProperty("lat", lat); o.addProperty("lng", lng)
    o.addProperty("status", ""); o.addProperty("type", "")
    return o
}

private fun newId() = UUID.randomUUID().toString().replace("-", "").substring(0, 24)

private fun escortFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

private fun escortTime(): String = escortFormat().format(Date())

private fun minutes(start: String?, end: String?): Int =
    if (start == null || end == null) 0 else ((escortFormat().parse(end).time - escortFormat().parse(start).time) / 60_000).toInt()
