// More of ProfessionalApi on the backend stand-in, for the jobs whose main path reached an endpoint
// BackendStandIn did not serve: taking a scheduled ride and giving it back, the trip's
// cancellation reasons, way data, waiting meter and changed drop, the receipt and review
// reasons, the category fares of a street-hail booking, the go-home destination and the
// share-ride option, sending wallet money to another driver, the payment modes the
// driver takes, the bank form, e-mail verification, gender choices and deleting a
// vehicle, trusted contacts, chat pushes, feedback reports and the call centres
// and rewards, redeem limits and invite history. Everything works on the stand-in's state in
// memory; the answers carry the field names of the app's models. BackendStandIn.route() hands these
// paths to moreRoute().
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap

/** What a driver keeps here beyond BackendStandIn.Driver. */
class MoreState {
    /** Trusted contacts (TrustedContactItemModel fields), in the order added. */
    val contacts = JsonArray()
    /** The go-home destination (LastPriorityResModel fields). */
    var homeStatus = false
    var homePlace: JsonObject? = null
    var homeUsed = 0
    var homeDay: LocalDate = LocalDate.now()
    /** The e-mail waiting for its code, and the code sent. */
    var pendingEmail: Pair<String, String>? = null
    /** Rewards the back office granted (RewardsListItemModel fields), newest last. */
    val rewards = JsonArray()
    var lastRedeemDate = ""
}

private val moreBooks = WeakHashMap<BackendStandIn.Driver, MoreState>()
private val pushBooks = WeakHashMap<BackendStandIn, JsonArray>()
private val reportBooks = WeakHashMap<BackendStandIn, JsonArray>()

val BackendStandIn.Driver.more: MoreState
    get() = synchronized(moreBooks) { moreBooks.getOrPut(this) { MoreState() } }

/** The chat pushes the app asked the backend to send (sendMessageToFCM), with the sender's id. */
val BackendStandIn.chatPushes: JsonArray
    get() = synchronized(pushBooks) { pushBooks.getOrPut(this) { JsonArray() } }

/** The feedback the drivers sent (addReports), with the sender's id. */
val BackendStandIn.reports: JsonArray
    get() = synchronized(reportBooks) { reportBooks.getOrPut(this) { JsonArray() } }

/** Go-home destinations a driver may turn on in a day. */
const val HOME_TURNS_A_DAY = 2
/** Reward points per wallet unit (redeemRewardsPoint credits points / 10). */
private const val POINT_VALUE = 0.1
/** The fewest reward points redeemed at once (the config's redeemLimitMin). */
internal const val REDEEM_LIMIT_MIN = 10

private val reasonsOfContacts = listOf(
    Triple("reason-always", "Share all my rides", false),
    Triple("reason-night", "Share my night rides", true)
)
private val dropDowns = mapOf(
    "GENDER" to listOf("MALE" to "Male", "FEMALE" to "Female", "OTHER" to "Other"),
    "REVIEW" to listOf("POLITE" to "Polite rider", "ON_TIME" to "Was on time", "LATE" to "Kept me waiting", "RUDE" to "Rude behaviour")
)
/** The call centre's number in each service area. */
private val callCentres = mapOf("area-1" to "5550900", "area-2" to "5550901")
/** Ride categories: id, name, seats, base fare and fare per km. */
private val categories = listOf(
    listOf("cat-standard", "Standard", "4", 2.5, 1.2),
    listOf("cat-xl", "XL", "6", 4.0, 1.8)
)

/** The back office grants the driver with this phone a scratch card worth [points] reward points; returns its id. */
fun BackendStandIn.grantReward(phoneCode: String, phone: String, points: Int): String = synchronized(this) {
    val driver = drivers[phoneCode + phone] ?: throw IllegalArgumentException("No driver $phoneCode$phone")
    val r = JsonObject()
    val id = newId()
    r.addProperty("_id", id); r.addProperty("couponId", id); r.addProperty("couponCode", "RW" + id.take(6).uppercase())
    r.addProperty("rewardPoints", points); r.addProperty("isCouponScratched", false)
    r.addProperty("isExpired", false); r.addProperty("expiredDate", "")
    r.add("data", JsonObject().apply { addProperty("rewardType", "POINTS"); addProperty("couponTitle", "$points reward points"); addProperty("couponDescription", "for your ride") })
    driver.more.rewards.add(r)
    id
}

internal val morePaths = setOf(
    "api/booking/assignAndRemoveBookingByProfessional", "api/booking/professional/getCancellationReason", "api/booking/updateTripWayData",
    "api/booking/rideLiveMeter", "api/booking/changeRideLocation", "api/booking/professional/viewRecipt",
    "api/admin/config/getCommonCategoryDropDownList", "api/category/user/ride/getLocationBasedCategory",
    "api/professional/getLastPriorityDetails", "api/professional/updateLastPriorityAddress", "api/professional/updateLastPriorityStatus",
    "api/professional/updateSubCategoryOption", "api/transaction/sendMoneyToFriends", "api/professional/checkUserAndProfessionalAvailableUsingPhoneNo",
    "api/professional/updatePaymentMode", "api/professional/verifyEmail",
    "api/professional/vehicleVerification/deleteVehicle", "api/booking/professional/getTrustedContactsList",
    "api/booking/getTrustedContactsReasons", "api/booking/professional/add/TrustedContacts", "api/booking/professional/update/TrustedContacts",
    "api/booking/professional/remove/TrustedContacts", "api/admin/sendMessageToFCM", "api/rewards/getRewardsListByUserType",
    "api/rewards/scratchRewardsById", "api/admin/redeemRewardsPointConfig", "api/professional/getInviteAndEarnHistory",
    "api/admin/reports/professional/addReports", "api/admin/config/getServiceAreaConfig"
)

internal fun BackendStandIn.moreRoute(path: String, driver: BackendStandIn.Driver, req: JsonObject): MockResponse {
    val s = driver.more
    fun str(key: String) = req.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
    return when (path) {
        "api/booking/assignAndRemoveBookingByProfessional" -> {
            // An open scheduled booking becomes the driver's; the driver's own one goes back to the open list.
            val ride = rideOf(req) ?: return error(404, "Booking not found")
            if (ride.data.get("bookingType").asString != "SCHEDULE") return error(400, "Only scheduled bookings can be assigned")
            when {
                ride.status == "AWAITING" -> { ride.status = "ACCEPTED"; ride.driverId = driver.id }
                ride.status == "ACCEPTED" && ride.driverId == driver.id -> { ride.status = "AWAITING"; ride.driverId = null }
                else -> return error(400, "Booking already taken")
            }
            ok(rideData(ride), driver)
        }
        "api/booking/professional/getCancellationReason" -> {
            val list = JsonArray()
            for (type in listOf("INSTANT", "SCHEDULE")) for ((status, reasons) in listOf(
                "ACCEPTED" to listOf("Vehicle problem", "Pickup is too far"), "ARRIVED" to listOf("Rider did not come", "Rider asked to cancel"))) {
                reasons.forEachIndexed { i, reason ->
                    val o = JsonObject()
                    o.addProperty("_id", "cancel-${type.lowercase()}-${status.lowercase()}-$i"); o.addProperty("reason", reason)
                    o.addProperty("reasonFor", "PROFESSIONAL"); o.addProperty("status", "ACTIVE")
                    o.addProperty("bookingType", type); o.addProperty("bookingStatus", status)
                    o.addProperty("isCancelToNextProfessional", true); o.addProperty("isHasPenalty", false)
                    list.add(o)
                }
            }
            ok(list)
        }
        "api/booking/updateTripWayData" -> {
            val ride = rideOf(req)?.takeIf { it.driverId == driver.id } ?: return error(404, "Booking not found")
            val points = (ride.data.getAsJsonArray("wayData") ?: JsonArray()).apply { addAll(req.getAsJsonArray("wayData") ?: JsonArray()) }
            ride.data.add("wayData", points)
            var km = 0.0
            for (i in 1 until points.size()) km += distanceKm(lat(points[i - 1].asJsonObject), lng(points[i - 1].asJsonObject), lat(points[i].asJsonObject), lng(points[i].asJsonObject))
            val data = JsonObject()
            data.addProperty("bookingId", ride.id); data.addProperty("pointCount", points.size()); data.addProperty("wayDistance", km)
            ok(data)
        }
        "api/booking/rideLiveMeter" -> {
            val ride = rideOf(req)?.takeIf { it.driverId == driver.id } ?: return error(404, "Booking not found")
            // The waiting time runs from WAITING_START (driver at the pickup) to WAITING_END.
            when (str("requestType")) {
                "WAITING_START" -> if (ride.status != "ARRIVED") return error(400, "Waiting starts at the pickup") else ride.data.addProperty("waitingStartTime", now())
                "WAITING_END" -> if (!ride.data.has("waitingStartTime")) return error(400, "Waiting has not started") else ride.data.addProperty("waitingEndTime", now())
            }
            val fare = ride.data.getAsJsonObject("estimation").get("estimationAmount").asDouble
            val data = JsonObject()
            data.addProperty("rideId", ride.id); data.addProperty("payableAmount", fare); data.addProperty("professionalCommision", fare)
            data.addProperty("currencyCode", "USD"); data.addProperty("currencySymbol", "$"); data.addProperty("liveMeterAPIHitInterval", 30)
            data.add("bookingData", rideData(ride))
            ok(data, driver)
        }
        "api/booking/changeRideLocation" -> {
            val ride = rideOf(req)?.takeIf { it.driverId == driver.id && it.status in setOf("ACCEPTED", "ARRIVED", "STARTED") }
                ?: return error(400, "No ride of yours to change")
            val drop = (req.getAsJsonArray("bookingLocations") ?: JsonArray()).map { it.asJsonObject }.lastOrNull { it.get("type")?.asString == "DESTINATION" }
                ?: return error(400, "A drop location is required")
            val place = ride.data.getAsJsonObject("destination")
            for (k in listOf("addressName", "fullAddress", "lat", "lng")) drop.get(k)?.let { place.add(k, it) }
            val origin = ride.data.getAsJsonObject("origin")
            ride.data.getAsJsonObject("estimation").addProperty("distance", distanceKm(lat(origin), lng(origin), lat(place), lng(place)) * 1000)
            val data = JsonObject()
            data.addProperty("message", "Drop location changed")
            ok(data, driver)
        }
        "api/booking/professional/viewRecipt" -> {
            val ride = rideOf(req)?.takeIf { it.driverId == driver.id && it.status == "ENDED" } ?: return error(404, "No receipt for this booking")
            val invoice = ride.data.getAsJsonObject("invoice")
            val lines = JsonArray()
            listOf(Triple("distance", "Distance (km)", String.format(Locale.US, "%.2f", invoice.get("distance").asDouble / 1000)),
                Triple("payableAmount", "Trip fare", String.format(Locale.US, "%.2f", invoice.get("payableAmount").asDouble)),
                Triple("professionalCommision", "Your earnings", String.format(Locale.US, "%.2f", invoice.get("professionalCommision").asDouble)))
                .forEachIndexed { i, (key, title, value) ->
                    val o = JsonObject()
                    o.addProperty("key", key); o.addProperty("title", title); o.addProperty("value", value)
                    o.addProperty("currencyCode", if (key == "distance") "" else "USD"); o.addProperty("currencySymbol", if (key == "distance") "" else "$")
                    o.addProperty("isBold", key == "professionalCommision"); o.addProperty("orderBy", i + 1)
                    lines.add(o)
                }
            ok(JsonObject().apply { add("fareSummary", lines) })
        }
        "api/admin/config/getCommonCategoryDropDownList" -> {
            val items = dropDowns[str("type")] ?: return error(400, "Unknown list type")
            val list = JsonArray()
            for ((code, label) in items) list.add(JsonObject().apply { addProperty("id", code.lowercase()); addProperty("code", code); addProperty("label", label) })
            ok(list)
        }
        "api/category/user/ride/getLocationBasedCategory" -> {
            // The fare of each category for the planned ride: base fare plus a rate per km of the straight distance.
            val km = distanceKm(req.get("pickupLat")?.asDouble ?: 0.0, req.get("pickupLng")?.asDouble ?: 0.0, req.get("dropLat")?.asDouble ?: 0.0, req.get("dropLng")?.asDouble ?: 0.0)
            val list = JsonArray()
            categories.forEachIndexed { i, (id, name, seats, base, perKm) ->
                val c = JsonObject()
                c.addProperty("categoryID", id as String); c.addProperty("categoryName", name as String); c.addProperty("seatCount", seats as String)
                c.addProperty("cost", String.format(Locale.US, "%.2f", (base as Double) + (perKm as Double) * km))
                c.addProperty("distanceFare", perKm); c.addProperty("defaultCategory", i == 0)
                c.addProperty("currencyCode", "USD"); c.addProperty("currencySymbol", "$"); c.addProperty("categoryImage", "category/$id.png")   // each fare names its currency and picture
                if (i == 1) { c.addProperty("isEnableAssistanceCare", true); c.addProperty("beforeRideAssistanceCareNormalChargePerMin", 0.5); c.addProperty("afterRideAssistanceCareNormalChargePerMin", 0.5) }   // XL offers assistance care
                list.add(c)
            }
            val data = JsonObject()
            data.addProperty("serviceAreaID", driver.profile.get("serviceAreaId")?.asString ?: ""); data.addProperty("serviceCategory", "ride")
            data.addProperty("currencyCode", "USD"); data.addProperty("currencySymbol", "$")
            data.add("categories", list)
            ok(data, driver)
        }
        "api/professional/getLastPriorityDetails" -> ok(homeOf(s))
        "api/professional/updateLastPriorityAddress", "api/professional/updateLastPriorityStatus" -> {
            val on = req.get("isPriorityStatus")?.asBoolean ?: false
            val place = req.get("isPriorityLocation")?.takeIf { it.isJsonObject }?.asJsonObject ?: s.homePlace
            if (on && place == null) return error(400, "Choose a destination first")
            if (on && !s.homeStatus) {
                if (s.homeDay != LocalDate.now()) { s.homeDay = LocalDate.now(); s.homeUsed = 0 }
                if (s.homeUsed >= HOME_TURNS_A_DAY) return error(400, "You have used today's destination requests")
                s.homeUsed++
            }
            s.homeStatus = on; s.homePlace = place
            ok(homeOf(s), driver)
        }
        "api/professional/updateSubCategoryOption" -> {
            val vehicle = driver.vehicles.map { it.asJsonObject }.firstOrNull { it.get("defaultVehicle")?.asBoolean == true }
                ?: return error(400, "No default vehicle")
            vehicle.addProperty("applySubCategory", req.get("optionStatus")?.asBoolean ?: false)
            vehicle.addProperty("isEnableShareRide", req.get("isEnableShareRide")?.asBoolean ?: false)
            val data = JsonObject()
            data.add("optionStatus", vehicle.get("applySubCategory")); data.add("isEnableShareRide", vehicle.get("isEnableShareRide"))
            ok(data, driver)
        }
        "api/professional/checkUserAndProfessionalAvailableUsingPhoneNo" -> {
            // The rider's side is an active account for a phone in riderPhones, else empty.
            val other = drivers[str("phoneCode") + str("phoneNumber")]
            val user = JsonObject()
            if (str("phoneCode") + str("phoneNumber") in riderPhones) { user.addProperty("_id", "rider-" + str("phoneNumber")); user.addProperty("status", "ACTIVE"); user.addProperty("firstName", "Rider") }
            val pro = JsonObject()
            if (other != null) {
                pro.addProperty("_id", other.id); pro.addProperty("status", other.accountStatus)
                pro.add("firstName", other.profile.get("firstName")); pro.add("lastName", other.profile.get("lastName"))
            }
            ok(JsonObject().apply { add("userDetails", user); add("professionalDetails", pro) })
        }
        "api/transaction/sendMoneyToFriends" -> {
            val amount = str("amount").toDoubleOrNull() ?: return error(400, "Invalid amount")
            if (amount <= 0) return error(400, "Invalid amount")
            if (str("receiverType") != "PROFESSIONAL") return error(404, "No user with this phone number")
            // The receiver: the driver a scan named (professionalId), else the one with the phone number.
            val to = (if (str("professionalId").isEmpty()) drivers[str("receiverPhoneCode") + str("receiverPhoneNumber")]
                else drivers.values.firstOrNull { it.id == str("professionalId") })?.takeIf { it.accountStatus == "ACTIVE" }
                ?: return error(404, "No driver with this phone number")
            if (to === driver) return error(400, "You can't send money to yourself")
            if (amount > driver.available) return error(400, "Insufficient wallet balance")
            driver.available -= amount; to.available += amount
            transaction(driver, "DEBIT", amount, "SUCCESS", "WALLET")
            transaction(to, "CREDIT", amount, "SUCCESS", "WALLET")
            walletAnswer(driver, "Money sent")
        }
        "api/professional/updatePaymentMode" -> {
            val modes = req.getAsJsonArray("paymentMode") ?: JsonArray()
            if (modes.size() == 0) return error(400, "Choose a payment mode")
            if (modes.any { it.asString !in PAYMENT_MODES }) return error(400, "Unknown payment mode")
            driver.profile.add("paymentMode", modes)
            ok(profile(driver), driver)
        }
        "api/professional/verifyEmail" -> when (str("action")) {
            "OTP" -> {
                val email = str("email").trim()
                if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return error(400, "Invalid e-mail address")
                // Six digits: the OTP screen the e-mail screen opens expects its default length.
                val code = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
                s.pendingEmail = email to code
                ok(JsonObject().apply { addProperty("message", "Code sent to $email"); addProperty("OTP", code) })
            }
            "VERIFY" -> {
                val pending = s.pendingEmail ?: return error(400, "Request a code first")
                if (str("otp") != pending.second) return error(400, "Invalid code")
                s.pendingEmail = null
                driver.profile.addProperty("email", pending.first); driver.profile.addProperty("isEmailVerified", true)
                ok(profile(driver), driver)
            }
            else -> error(400, "action must be OTP or VERIFY")
        }
        "api/professional/vehicleVerification/deleteVehicle" -> {
            val vehicle = driver.vehicles.firstOrNull { it.asJsonObject.get("_id")?.asString == str("id") } ?: return error(404, "Vehicle not found")
            driver.vehicles.remove(vehicle)
            if (vehicle.asJsonObject.get("defaultVehicle")?.asBoolean == true && driver.vehicles.size() > 0) driver.vehicles[0].asJsonObject.addProperty("defaultVehicle", true)
            ok(profile(driver), driver)
        }
        "api/booking/getTrustedContactsReasons" -> ok(JsonArray().apply { reasonsOfContacts.forEach { add(reason(it)) } })
        "api/booking/professional/getTrustedContactsList" -> ok(s.contacts)
        "api/booking/professional/add/TrustedContacts", "api/booking/professional/update/TrustedContacts" -> {
            val reason = reasonsOfContacts.firstOrNull { it.first == str("reasonId") } ?: return error(400, "Choose a reason")
            if (str("name").isBlank() || str("phoneNumber").isBlank()) return error(400, "Name and phone number are required")
            // The editor sends a contact picked from the phone (no id yet) as an update too.
            val adding = path.contains("/add/") || str("id").isBlank()
            val contact = if (adding) JsonObject() else s.contacts.map { it.asJsonObject }.firstOrNull { it.get("_id").asString == str("id") }
                ?: return error(404, "Contact not found")
            if (s.contacts.any { it !== contact && it.asJsonObject.getAsJsonObject("phone").get("number").asString == str("phoneNumber") })
                return error(400, "This contact is already trusted")
            if (adding) { contact.addProperty("_id", newId()); contact.addProperty("professionalId", driver.id); s.contacts.add(contact) }
            val r = reason(reason)
            contact.addProperty("name", str("name"))
            contact.add("phone", JsonObject().apply { addProperty("code", str("phoneCode")); addProperty("number", str("phoneNumber")) })
            contact.add("reason", r); contact.add("fromTime", r.get("fromTime")); contact.add("toTime", r.get("toTime"))
            contact.addProperty("actionType", r.getAsJsonObject("action").get("type").asString)
            ok(contact, driver)
        }
        "api/booking/professional/remove/TrustedContacts" -> {
            val contact = s.contacts.firstOrNull { it.asJsonObject.get("_id").asString == str("id") } ?: return error(404, "Contact not found")
            s.contacts.remove(contact)
            ok(contact, driver)
        }
        "api/admin/sendMessageToFCM" -> {
            val push = req.deepCopy()
            push.addProperty("senderId", driver.id)
            chatPushes.add(push)
            ok(JsonObject().apply { addProperty("sent", true) })
        }
        "api/admin/reports/professional/addReports" -> {
            val comment = str("comment").trim()
            if (comment.isEmpty()) return error(400, "Comment is required")
            val report = JsonObject().apply { addProperty("_id", newId()); addProperty("comment", comment); addProperty("professionalId", driver.id) }
            reports.add(report)
            ok(report)
        }
        "api/admin/config/getServiceAreaConfig" -> {
            // The call centre of each service area (CallCenterApiResModel fields), as the JSON text the app reads when it is not ciphered.
            if (str("serviceCategory") != "CALLCENTER") return error(400, "Unknown config")
            val list = JsonArray()
            for ((id, name) in serviceAreas) list.add(JsonObject().apply {
                addProperty("serviceAreaId", id); addProperty("serviceAreaName", name)
                add("phone", JsonObject().apply { addProperty("code", "+1"); addProperty("number", callCentres.getValue(id)) })
            })
            ok(JsonObject().apply { addProperty("response", list.toString()); addProperty("timestamp", now()) })
        }
        "api/rewards/getRewardsListByUserType" -> {
            val list = JsonArray()
            (0 until s.rewards.size()).reversed().drop(req.get("skip")?.asInt ?: 0).take(req.get("limit")?.asInt ?: 24).forEach { list.add(s.rewards[it]) }
            val data = JsonObject()
            data.addProperty("rewardsPoints", driver.rewardPoints.toInt()); data.add("rewardsList", list); data.addProperty("lastRedeemDate", s.lastRedeemDate)
            ok(data, driver)
        }
        "api/rewards/scratchRewardsById" -> {
            // Scratching a card adds its points to the driver's reward points, once.
            val reward = s.rewards.map { it.asJsonObject }.firstOrNull { it.get("_id").asString == str("rewardId") } ?: return error(404, "Reward not found")
            if (reward.get("isCouponScratched").asBoolean) return error(400, "Reward already scratched")
            reward.addProperty("isCouponScratched", true)
            driver.rewardPoints += reward.get("rewardPoints").asInt
            ok(reward, driver)
        }
        "api/admin/redeemRewardsPointConfig" -> ok(JsonObject().apply {
            addProperty("redeemLimitMin", REDEEM_LIMIT_MIN); addProperty("redeemLimitMax", driver.rewardPoints.toInt()); addProperty("redeemPointValue", POINT_VALUE)
        })
        "api/professional/getInviteAndEarnHistory" -> {
            // The drivers who signed up with this invite code, as the inviter's earnings.
            val list = JsonArray()
            drivers.values.filter { str("inviteCode").isNotEmpty() && it.profile.get("referredBy")?.asString == str("inviteCode") }
                .drop(req.get("skip")?.asInt ?: 0).take(req.get("limit")?.asInt ?: 20).forEach { d ->
                    list.add(JsonObject().apply {
                        addProperty("_id", d.id); add("firstName", d.profile.get("firstName")); add("lastName", d.profile.get("lastName"))
                        add("email", d.profile.get("email")); add("phone", JsonObject().apply { addProperty("code", d.phoneCode); addProperty("number", d.phone) })
                        addProperty("joinAmount", 10.0); add("date", d.profile.get("registerDate")); addProperty("currencyCode", "USD")
                    })
                }
            ok(list)
        }
        else -> error(404, "No such endpoint: /$path")
    }
}

/** The payment modes the config offers (SelectPaymentActivity lists them). */
val PAYMENT_MODES = listOf("CASH", "WALLET", "CARD")

private fun homeOf(s: MoreState) = JsonObject().apply {
    addProperty("lastPriorityStatus", s.homeStatus); addProperty("lastPriorityCount", s.homeUsed); addProperty("lastPriorityTotalCount", HOME_TURNS_A_DAY)
    add("lastPriorityLocation", s.homePlace ?: JsonObject())
}

private fun reason(r: Triple<String, String, Boolean>) = JsonObject().apply {
    addProperty("_id", r.first); addProperty("reason", r.second); addProperty("isDefaultReason", !r.third); addProperty("isTimings", r.third)
    addProperty("status", "ACTIVE")
    if (r.third) { addProperty("fromTime", "21:00"); addProperty("toTime", "06:00") }
    add("action", JsonObject().apply { addProperty("_id", "action-share"); addProperty("name", "Share ride details"); addProperty("type", "SHARE"); addProperty("status", "ACTIVE") })
}

private fun lat(o: JsonObject) = o.get("lat")?.asDouble ?: 0.0
private fun lng(o: JsonObject) = o.get("lng")?.asDouble ?: 0.0
private fun newId() = UUID.randomUUID().toString().replace("-", "").substring(0, 24)
