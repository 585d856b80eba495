// Stands in for the app's own backend, which can't be had here: the REST API of
// app.api.ProfessionalApi and the ride/map API api.CoreApiService (one host; paths as the app
// sends them). Answers in the app's envelope BaseApiWrapper {code, data, message, walletDetails}
// with the field names of the app's response models; state is kept in memory, so every answer
// follows from what the app sent before. Socket.IO (SocketManager/SocketManager2) is served by
// BackendSockets on the same state, reached through /socket.io/ on this host.
// Point the app at it with the system property "backend.url" (start() sets it, and "maps.url" for
// Google's map services, served by MapsRoutes).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class BackendStandIn : Dispatcher() {

    class Driver(val id: String, val phoneCode: String, val phone: String) {
        val profile = JsonObject()
        val vehicles = JsonArray()
        val profileDocuments = LinkedHashMap<String, String>()   // document id -> status
        val vehicleDocuments = HashMap<String, LinkedHashMap<String, String>>()   // vehicle id -> its document id -> status
        val defaultVehicleId get() = vehicles.map { it.asJsonObject }.firstOrNull { it.get("defaultVehicle")?.asBoolean == true }?.get("_id")?.asString
        /** The documents the profile lists (profileVerification): the profile's and the default vehicle's. */
        val documents: Map<String, String> get() = profileDocuments + (defaultVehicleId?.let { vehicleDocuments[it] } ?: emptyMap())
        val transactions = JsonArray()
        var available = 0.0
        var freezed = 0.0
        var due = 0.0
        var rewardPoints = 0.0
        /** The code the driver shares; each driver who joins with it earns the inviter amountToInviter. */
        val referralCode = "REF" + id.uppercase()
        var lat = 0.0
        var lng = 0.0
        /** ACTIVE, or INACTIVE once the driver closed the account (activateAndInactivateAccount). */
        var accountStatus = "ACTIVE"
        /** Bank accounts the driver saved (addBankDetails), in the order added. */
        val bankAccounts = JsonArray()
    }

    class Ride(val id: String, val otp: String, val data: JsonObject) {
        var driverId: String? = null
        var status = "AWAITING"
        /** The drivers the offer went to (the profile's acceptance figure counts them). */
        val offeredTo = HashSet<String>()
    }

    /** Version the app must run; older versions get an update status with the config. */
    @Volatile var latestAppVersion = 111772
    @Volatile var minimumAppVersion = 0
    /** Card payments answer unpaid unless a test sets this. */
    @Volatile var chargeCards = false
    @Volatile var underMaintenance = false
    /** The profile (api/professional/profile) answers a server error while this is set. */
    @Volatile var profileFailing = false
    /** Reward points the back office gives for each rated ride (a scratch card); 0 gives none. */
    @Volatile var rideRewardPoints = 0
    /** A ride offer reaches the online drivers whose live location is this close to its pickup. */
    @Volatile var offerRadiusKm = 10.0
    /** The back office's live meter (config isEnableLiveMeter): the trip screen then meters the trip (LiveMeterRoutes.kt). */
    @Volatile var liveMeterEnabled = false
    /** The back office's hub registration (config isHubNeeded): a driver picks a hub of the service area. */
    @Volatile var hubNeeded = false
    /** Phones (code and number) that also have a rider's account, e.g. a driver who rides too. */
    val riderPhones = HashSet<String>()

    private val gson = Gson()
    private val random = SecureRandom()
    private val server = MockWebServer()
    private val otps = HashMap<String, String>()          // phone -> OTP issued and not yet used
    internal val drivers = HashMap<String, Driver>()       // phone -> driver
    internal val tokens = HashMap<String, Driver>()       // access token -> driver
    internal val rides = LinkedHashMap<String, Ride>()
    internal val wishlists = HashMap<String, LinkedHashSet<String>>()  // driver id -> ride ids saved
    private val blocked = HashMap<String, HashSet<String>>()           // driver id -> rider ids blocked
    val sockets = BackendSockets(this)
    private val logs = JsonArray()
    private val uploads = HashMap<String, ByteArray>()   // path -> a file a multipart request sent (fields)
    /** Each contact a track link was sent to, with the link (the messages a real backend would send). */
    val sharedTrackLinks = JsonArray()
    /** SOS alerts the app sent (getSosHelp), with the sender's id. */
    val sosAlerts = JsonArray()

    val serviceAreas: List<Pair<String, String>> = listOf("area-1" to "Central", "area-2" to "Airport")
    private val profileDocs = listOf("driving_licence" to "Driving licence", "id_proof" to "Identity proof")
    private val vehicleDocs = listOf("registration" to "Vehicle registration", "insurance" to "Insurance")

    fun start(port: Int = 0): String {
        server.dispatcher = this
        server.start(port)
        sockets.start()
        val url = server.url("/").toString()
        System.setProperty("backend.url", url)
        System.setProperty("maps.url", url)
        return url
    }

    fun stop() {
        System.clearProperty("backend.url")
        System.clearProperty("maps.url")
        sockets.stop()
        server.shutdown()
    }

    /** A rider's booking offered to the driver, as the dispatcher would; returns the booking id. */
    @Synchronized
    fun offerRide(pickup: String, pickupLat: Double, pickupLng: Double, drop: String, dropLat: Double, dropLng: Double, fare: Double, stop: Triple<String, Double, Double>? = null): String {
        val id = UUID.randomUUID().toString().replace("-", "").substring(0, 24)
        val data = JsonObject()
        data.addProperty("_id", id)
        data.addProperty("bookingId", "BK" + (rides.size + 1001))
        data.addProperty("bookingType", "INSTANT")
        data.addProperty("bookingDate", now())
        data.addProperty("serviceCategory", "ride")
        data.addProperty("distanceUnit", "KM")
        data.addProperty("currencyCode", "USD")
        data.addProperty("currencySymbol", "$")
        val user = JsonObject()
        user.addProperty("_id", "rider-" + (rides.size + 1))
        user.addProperty("firstName", "Rider")
        user.addProperty("lastName", "" + (rides.size + 1))
        user.add("phone", JsonObject().apply { addProperty("code", "+1"); addProperty("number", "555" + (2001 + rides.size)) })
        data.add("user", user)
        // Whom the ride is for (CommonBookingForModel: name, phoneCode, phoneNumber).
        val bookingFor = JsonObject()
        bookingFor.addProperty("name", "Rider " + (rides.size + 1))
        bookingFor.addProperty("phoneCode", "+1")
        bookingFor.addProperty("phoneNumber", "555" + (2001 + rides.size))
        data.add("bookingFor", bookingFor)
        data.add("origin", place(pickup, pickupLat, pickupLng))
        data.add("destination", place(drop, dropLat, dropLng))
        stop?.let { data.add("stop", place(it.first, it.second, it.third)) }   // one intermediate stop, with its status
        val estimation = JsonObject()
        // Pickup to drop in metres, as the app reads a ride's distance.
        estimation.addProperty("distance", distanceKm(pickupLat, pickupLng, dropLat, dropLng) * 1000)
        estimation.addProperty("estimationAmount", fare)
        data.add("estimation", estimation)
        val ride = Ride(id, code(4), data)
        rides[id] = ride
        for (d in drivers.values) {
            if (d.profile.get("onlineStatus")?.asBoolean != true) continue
            val km = distanceKm(d.lat, d.lng, pickupLat, pickupLng)
            if (km > offerRadiusKm) continue
            ride.offeredTo.add(d.id)
            val push = JsonObject()
            push.addProperty("action", ride.status)
            push.addProperty("message", "New ride request")
            push.addProperty("timestamp", now())
            // Driver to pickup, in metres and in seconds at 30 km/h.
            push.addProperty("distance", Math.round(km * 1000))
            push.addProperty("duration", Math.round(km / 30 * 3600))
            push.add("details", offerDetails(ride, km))
            sockets.push(d, sockets.notificationEvent, push)
        }
        return id
    }

    /**
     * The rider cancels the accepted ride [rideId]: it becomes USERCANCELLED, its driver has no ongoing ride and is
     * pushed the cancellation on /notification; returns the same push as an FCM data message (details Base64-encoded)
     * for a test to hand to the app's messaging service.
     */
    @Synchronized
    fun riderCancels(rideId: String): Map<String, String> {
        val ride = rides.getValue(rideId)
        val d = drivers.values.first { it.id == ride.driverId }
        ride.status = "USERCANCELLED"
        ongoing(d, null)
        val push = pushCancelled(d, ride)
        return push.keySet().associateWith { k ->
            if (k == "details") Base64.getEncoder().encodeToString(push.get(k).toString().toByteArray()) else push.get(k).asString
        }
    }

    /** A driver the back office has verified, online at (lat, lng), as after registration; returns an access token. */
    @Synchronized
    fun onlineDriver(phoneCode: String, phone: String, lat: Double, lng: Double): String {
        val d = drivers.getOrPut(phoneCode + phone) { Driver(UUID.randomUUID().toString().replace("-", "").substring(0, 24), phoneCode, phone) }
        d.profile.addProperty("newProfessional", false)
        d.profile.addProperty("registrationNextStep", "HOME")
        d.profile.addProperty("status", "ACTIVE")
        d.profile.addProperty("onlineStatus", true)
        d.lat = lat; d.lng = lng
        val token = UUID.randomUUID().toString()
        tokens[token] = d
        return token
    }

    /** A rider's booking for later (bookingType SCHEDULE), open to drivers in the schedule list; returns its id. */
    @Synchronized
    fun scheduleRide(pickup: String, pickupLat: Double, pickupLng: Double, drop: String, dropLat: Double, dropLng: Double, fare: Double): String {
        val id = offerRide(pickup, pickupLat, pickupLng, drop, dropLat, dropLng, fare)
        rides[id]!!.data.addProperty("bookingType", "SCHEDULE")
        return id
    }

    private val answering = java.util.concurrent.atomic.AtomicInteger()
    @Volatile private var lastAnswerAt = 0L

    /** No call (but the socket's) is being answered, nor was one in the last [millis]: what the app asked has come back. */
    fun quiet(millis: Long) = answering.get() == 0 && System.currentTimeMillis() - lastAnswerAt > millis

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.requestUrl?.encodedPath?.startsWith("/socket.io/") == true) return sockets.relay(request)
        answering.incrementAndGet()
        try { return synchronized(this) { answer(request) } } finally { lastAnswerAt = System.currentTimeMillis(); answering.decrementAndGet() }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.trimStart('/') ?: ""
        val body = request.body.clone().readUtf8()   // the bytes stay in request.body for a multipart's files
        return try {
            route(path, request, body)
        } catch (e: Exception) {
            error(400, e.message ?: e.toString())
        }
    }

    private fun route(path: String, request: RecordedRequest, raw: String): MockResponse {
        val json = if (raw.trimStart().startsWith("{")) JsonParser.parseString(raw).asJsonObject else JsonObject()
        when (path) {
            "api/booking/common/config" -> return ok(gson.toJson(config(json)))
            "api/admin/config/getMapConfig" -> return ok(mapSettings())
            "api/professional/loginWithPhoneNo" -> return sendOtp(json)
            "api/professional/verifyOtp" -> return verifyOtp(json)
            "api/professional/validateLoginProfessional" -> {
                val known = drivers.containsKey(phoneKey(json))
                val data = JsonObject()
                data.addProperty("code", if (known) 200 else 404)
                data.addProperty("message", if (known) "Registered" else "Not registered")
                return ok(data)
            }
            "api/log/manageLog", "api/heatmap/manageHeatmap" -> { logs.add(json); return ok(JsonObject()) }
            "api/heatmap/getHeatmapDataByLocation" -> return ok(heatmap(json.get("lat")?.asDouble ?: 0.0, json.get("lng")?.asDouble ?: 0.0))
        }
        if (path.startsWith("maps/api/")) return mapsAnswer(path, request,
            rides.values.flatMap { r -> listOf("origin", "destination").map { r.data.getAsJsonObject(it) } } + hubPlaces)
        uploads[path]?.let { return MockResponse().setResponseCode(200).setBody(okio.Buffer().write(it)) }
        qrImage(path, drivers.values)?.let { return it }
        cardCheckAnswer(path, request, json)?.let { return it }
        val driver = driverOf(request) ?: return error(401, "Unauthorized")
        return when {
            path == "api/professional/profile" -> if (profileFailing) error(500, "Internal server error") else ok(profile(driver), driver)
            path == "api/professional/logout" -> { tokens.values.removeIf { it === driver }; ok(JsonObject()) }
            path == "api/professional/updateProfile" || path == "api/professional/updateProfileCommonDetails" ->
                { updateProfile(driver, fields(request, raw, json)); ok(profile(driver), driver) }
            path == "api/professional/updateProfileAndVehicleDetails" -> {
                updateProfile(driver, json.entrySet().associate { it.key to (if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()) })
                if (json.has("vehicle") && json.get("vehicle").isJsonObject) addVehicle(driver, json.getAsJsonObject("vehicle"))
                ok(profile(driver), driver)
            }
            path == "api/professional/updatePermissionData" -> { driver.profile.add("deviceInfo", json); ok(JsonObject()) }
            path in cardPaths -> cardAnswer(path, driver, json, ::ok, ::error)
            path in profilePaths -> profileAnswer(path, driver, rides.values, ::ok)
            path == "api/professional/vehicleVerification/getServiceLocationList" -> {
                val list = JsonArray()
                for ((id, name) in serviceAreas) {
                    val o = JsonObject()
                    o.addProperty("_id", id); o.addProperty("locationName", name); o.addProperty("categoryName", "ride")
                    list.add(o)
                }
                ok(list)
            }
            path == "api/professional/profileVerification/getRequiredDocumentList" -> ok(documentList(driver, profileDocs, "_id", "PROFILE"))
            path == "api/professional/vehicleVerification/getRequiredDocumentList" -> ok(documentList(driver, vehicleDocs, "id", "VEHICLE"))
            path == "api/professional/profileVerification/updateDocument" || path == "api/professional/vehicleVerification/updateDocuments" -> {
                val f = fields(request, raw, json)
                val docs = if (path.contains("profileVerification")) profileDocs else vehicleDocs
                val id = docs.firstOrNull { (id, name) -> id == f["documentId"] || id == f["id"] || name == f["documentName"] || id == f["documentName"] }?.first
                    ?: return error(400, "Unknown document")
                // A vehicle document is for one of the driver's vehicles, named by vehicleId or (the document pages) id; without either: the default one.
                val vehicleId = f["vehicleId"] ?: f["id"]
                if (docs === vehicleDocs && vehicleId?.let { v -> driver.vehicles.none { it.asJsonObject.get("_id").asString == v } } == true) return error(400, "Unknown vehicle")
                (if (docs === vehicleDocs) driver.vehicleDocuments.getOrPut(vehicleId ?: driver.defaultVehicleId ?: "") { LinkedHashMap() } else driver.profileDocuments)[id] = "UPLOADED"
                advance(driver)
                ok(profile(driver), driver)
            }
            path == "api/professional/vehicleVerification/updateDetails" -> {
                // The details of a vehicle the driver has (its "id") update it; without one they add a vehicle.
                val vehicle = driver.vehicles.map { it.asJsonObject }.firstOrNull { it.get("_id").asString == json.get("id")?.asString }
                if (vehicle == null) addVehicle(driver, json) else for ((k, v) in json.entrySet()) if (k != "id") vehicle.add(k, v)
                advance(driver); ok(profile(driver), driver)
            }
            path == "api/professional/updateOnlineStatus" -> {
                val online = json.get("onlineStatus")?.asBoolean ?: false
                if (online && driver.profile.get("status").asString != "ACTIVE") return error(400, "Your account is not active yet")
                driver.profile.addProperty("onlineStatus", online)
                json.get("lat")?.let { driver.lat = it.asDouble }
                json.get("lng")?.let { driver.lng = it.asDouble }
                val data = JsonObject()
                data.addProperty("onlineStatus", online)
                data.addProperty("statusCode", if (online) "ONLINE" else "OFFLINE")
                ok(data, driver)
            }
            path == "api/professional/updateLiveLocation" -> {
                json.get("lat")?.let { driver.lat = it.asDouble }
                json.get("lng")?.let { driver.lng = it.asDouble }
                ok(JsonObject())
            }
            path == "api/booking/getBookingDetailById" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                ok(withRoutes(rideData(ride), driver))
            }
            path == "api/booking/professional/ride/accept" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                if (ride.status != "AWAITING") return error(400, "Booking already " + ride.status.lowercase())
                if (driver.profile.get("onlineStatus")?.asBoolean != true) return error(400, "Go online to accept rides")
                ride.status = "ACCEPTED"; ride.driverId = driver.id
                // A scheduled booking is taken for later (the assigned list) and goes on when begun (arrived).
                if (ride.data.get("bookingType").asString != "SCHEDULE") { ongoing(driver, ride.id); pushAccepted(driver, ride) }
                ok(rideData(ride), driver)
            }
            path == "api/booking/professional/bookingExpiryOrCancel" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                if (ride.status == "AWAITING") ride.status = if (json.get("denyType")?.asString == "EXPIRED") "EXPIRED" else "USERDENY"
                ok(rideData(ride))
            }
            path == "api/booking/professional/cancelBooking" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                if (ride.driverId != driver.id || ride.status == "ENDED") return error(400, "Booking can't be cancelled")
                ride.status = "PROFESSIONALCANCELLED"
                ride.data.addProperty("cancellationReason", json.get("cancellationReason")?.asString ?: "")
                ride.data.addProperty("cancellationReasonId", json.get("reasonId")?.asString ?: "")
                ongoing(driver, null)
                pushCancelled(driver, ride)
                ok(rideData(ride), driver)
            }
            path == "api/booking/professional/getTrackLink" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                if (ride.driverId != driver.id) return error(400, "Not your booking")
                val data = JsonObject()
                data.addProperty("trackLink", server.url("/track/" + ride.id).toString())
                ok(data)
            }
            path == "api/booking/professional/shareTrackLink" -> {
                val link = json.get("trackLink")?.asString
                if (link.isNullOrBlank()) return error(400, "No track link to share")
                val contacts = json.getAsJsonArray("contacts") ?: JsonArray()
                if (contacts.size() == 0) return error(400, "Choose a contact to share with")
                for (c in contacts) {
                    val sent = if (c.isJsonObject) c.asJsonObject.deepCopy() else JsonObject().also { it.add("contact", c) }
                    sent.addProperty("trackLink", link)
                    sent.addProperty("isEmergency", json.get("isEmergency")?.asBoolean ?: false)
                    sent.addProperty("professionalId", driver.id)
                    sharedTrackLinks.add(sent)
                }
                val data = JsonObject()
                data.addProperty("sentCount", contacts.size())
                ok(data)
            }
            path == "api/professional/activateAndInactivateAccount" -> {
                val status = json.get("status")?.asString ?: return error(400, "Status is required")
                if (status == "INACTIVE" && json.get("phoneNumber")?.asString?.trim() != driver.phone) return error(400, "Phone number does not match this account")
                driver.accountStatus = status
                val data = JsonObject()
                data.addProperty("status", status)
                ok(data)
            }
            path == "api/securityEscort/professional/getSosHelp" -> {
                val alert = json.deepCopy()
                alert.addProperty("professionalId", driver.id)
                alert.addProperty("alertId", UUID.randomUUID().toString())
                sosAlerts.add(alert)
                val data = JsonObject()
                data.addProperty("alertId", alert.get("alertId").asString)
                data.addProperty("status", "SENT")
                ok(data)
            }
            path == "api/booking/professional/manualBooking" -> manualBooking(driver, json)
            path.startsWith("api/officer/") || path.startsWith("api/securityEscort/") -> officerRoute(driver, path, fields(request, raw, json))
            path == "api/booking/professional/submitRating" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                if (ride.driverId != driver.id || ride.status != "ENDED") return error(400, "Only your ended rides can be rated")
                val rating = json.get("rating")?.asDouble ?: 0.0
                if (rating < 1 || rating > 5) return error(400, "Rating must be 1 to 5")
                if (ride.data.has("professionalRating")) return error(400, "Ride already rated")
                ride.data.addProperty("professionalRating", rating)
                ride.data.addProperty("professionalReview", json.get("comment")?.asString ?: "")
                val data = JsonObject()
                if (rideRewardPoints > 0) { grantReward(driver.phoneCode, driver.phone, rideRewardPoints); data.addProperty("rewardType", "POINTS") }
                data.addProperty("points", rideRewardPoints)
                ok(data, driver)
            }
            path == "api/professional/manageBlockedUserList" -> {
                val rider = json.get("blockedUserId")?.asString?.takeIf { it.isNotBlank() } ?: return error(400, "blockedUserId is required")
                val set = blocked.getOrPut(driver.id) { HashSet() }
                when (json.get("action")?.asString) {
                    "BLOCKED" -> set.add(rider)
                    "UNBLOCKED" -> set.remove(rider)
                    "CHECK" -> Unit
                    else -> return error(400, "action must be BLOCKED, UNBLOCKED or CHECK")
                }
                val data = JsonObject()
                data.addProperty("isBlocked", rider in set)
                ok(data, driver)
            }
            path == "api/booking/professionalGetScheduleList" -> {
                val skip = json.get("skip")?.asInt ?: 0
                val limit = json.get("limit")?.asInt ?: 10
                val list = JsonArray()
                val saved = wishlists[driver.id] ?: emptySet<String>()
                rides.values.filter { it.status == "AWAITING" && it.data.get("bookingType").asString == "SCHEDULE" }
                    .drop(skip).take(limit).forEach { list.add(rideData(it).apply { addProperty("isWished", it.id in saved) }) }
                val data = JsonObject()
                data.add("responseData", list)
                data.addProperty("lastScheduledRideFetchDateTime", now())
                ok(data, driver)
            }
            path == "api/booking/professional/ride/addWishlist" || path == "api/booking/professional/ride/removeWishlist" -> {
                val ride = rideOf(json) ?: return error(404, "Booking not found")
                val set = wishlists.getOrPut(driver.id) { LinkedHashSet() }
                if (path.endsWith("addWishlist")) set.add(ride.id) else set.remove(ride.id)
                val data = JsonObject()
                data.addProperty("rideId", ride.id)
                data.addProperty("isWishedStatus", ride.id in set)
                ok(data, driver)
            }
            path == "api/booking/professional/ride/getWishlist" -> {
                val list = JsonArray()
                // Type ACCEPTED (the assigned lists): the driver's scheduled rides taken and not yet begun; else the saved ones still open.
                val saved = wishlists[driver.id] ?: emptySet<String>()
                (if (json.get("type")?.asString == "ACCEPTED") rides.values.filter { it.driverId == driver.id && it.status == "ACCEPTED" && it.data.get("bookingType").asString == "SCHEDULE" }
                    else saved.mapNotNull { rides[it] }.filter { it.status == "AWAITING" })
                    .drop(json.get("skip")?.asInt ?: 0).take(json.get("limit")?.asInt ?: 10)
                    .forEach { list.add(rideData(it).apply { addProperty("isWished", it.id in saved) }) }
                ok(list, driver)
            }
            path == "api/booking/professional/getOrderAndBookingHistory" -> {
                // The driver's finished or cancelled rides, newest first.
                val skip = json.get("skip")?.asInt ?: 0
                val limit = json.get("limit")?.asInt ?: 10
                val list = JsonArray()
                rides.values.filter { it.driverId == driver.id && it.status in setOf("ENDED", "PROFESSIONALCANCELLED", "USERCANCELLED") }
                    .reversed().drop(skip).take(limit).forEach { list.add(rideData(it)) }
                ok(list, driver)
            }
            path.startsWith("api/booking/professional/ride/") -> trip(driver, path.removePrefix("api/booking/professional/ride/"), json)
            path == "api/booking/getProfessionalDashboard" -> ok(dashboard(driver))
            path == "api/transaction/newRechargeWalletTransaction" || path == "api/transaction/newRechargeWalletCardPayment" -> {
                val amount = json.get("amount")?.asString?.toDoubleOrNull() ?: return error(400, "Invalid amount")
                if (amount <= 0) return error(400, "Invalid amount")
                if (!chargeCards) {
                    transaction(driver, "CREDIT", amount, "FAILED", "CARD")
                    return error(402, "Payment not completed")
                }
                driver.available += amount
                transaction(driver, "CREDIT", amount, "SUCCESS", "CARD")
                walletAnswer(driver, "Money added to wallet")
            }
            path == "api/transaction/newWithdrawalWalletTransaction" -> {
                val amount = json.get("amount")?.asString?.toDoubleOrNull() ?: return error(400, "Invalid amount")
                if (amount <= 0 || amount > driver.available) return error(400, "Insufficient wallet balance")
                driver.available -= amount
                transaction(driver, "DEBIT", amount, "SUCCESS", "WITHDRAWAL")
                driver.transactions.last().asJsonObject.addProperty("reason", json.get("reason")?.asString)   // the bank account it names
                walletAnswer(driver, "Withdrawal requested")
            }
            path == "api/professional/getInviteAndEarnDetail" -> {
                val promotion = JsonObject()
                promotion.addProperty("amountToInviter", "10"); promotion.addProperty("amountToJoiner", "5")
                promotion.addProperty("showText", "Invite a driver, earn 10")
                promotion.addProperty("messageText", "Join with my code ${driver.referralCode}")
                val data = JsonObject()
                data.addProperty("uniqueCode", driver.referralCode); data.add("promotionJson", promotion)
                ok(data, driver)
            }
            path == "api/professional/redeemRewardsPoint" -> {
                // Points turn into wallet money at ten points to one unit; no more than the driver holds, no fewer than the config's minimum.
                val points = json.get("redeemPoint")?.asInt ?: 0
                if (points <= 0 || points > driver.rewardPoints) return error(400, "Insufficient reward points")
                if (points < REDEEM_LIMIT_MIN) return error(400, "Redeem at least $REDEEM_LIMIT_MIN points")
                driver.rewardPoints -= points
                driver.available += points / 10.0
                transaction(driver, "CREDIT", points / 10.0, "SUCCESS", "REWARDS")
                val data = JsonObject()
                data.addProperty("redeemPoint", points); data.add("wallet", wallet(driver))
                ok(data, driver)
            }
            path == "api/transaction/getTransactionDetails" -> {
                val skip = json.get("skip")?.asInt ?: 0
                val limit = json.get("limit")?.asInt ?: 20
                val list = JsonArray()
                for (i in driver.transactions.size() - 1 - skip downTo maxOf(0, driver.transactions.size() - skip - limit)) list.add(driver.transactions[i])
                ok(list, driver)
            }
            path == "api/transaction/verifyBankAccount" -> {
                // The fields as entered ({key, value}), with a title each, for the screen to confirm.
                val fields = json.getAsJsonArray("bankDetails") ?: JsonArray()
                val number = fields.firstOrNull { it.asJsonObject.get("key")?.asString == "accountNumber" }?.asJsonObject?.get("value")?.asString
                if (number.isNullOrBlank()) return error(400, "Account number is required")
                for (f in fields) f.asJsonObject.let { if (!it.has("title")) it.addProperty("title", it.get("key")?.asString) }
                ok(fields)
            }
            path == "api/professional/addBankDetails" -> {
                val details = json.getAsJsonObject("bankDetails") ?: JsonObject()
                if (details.get("accountNumber")?.asString.isNullOrBlank()) return error(400, "Account number is required")
                val account = details.deepCopy()
                account.addProperty("bankAccountId", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
                account.addProperty("_id", account.get("bankAccountId").asString)
                account.addProperty("isApproved", true)
                account.addProperty("isDefaultBankDisplayKeyInApp", details.get("accountNumber").asString)  // the list row shows it masked
                driver.bankAccounts.add(account)
                ok(account)
            }
            path == "api/professional/getBankDetails" -> ok(driver.bankAccounts)
            path in EarningsRoutes.paths -> earnings.answer(path, driver, json, rides.values, ::ok, ::error)
            path == "api/transaction/getbankinputdata" -> ok(bankInputFields())
            path == "api/booking/rideLiveMeter" && json.get("requestType")?.asString in liveMeterRequestTypes -> liveMeterRoute(driver, json)
            path in morePaths -> moreRoute(path, driver, json)
            path in onboardPaths -> onboardRoute(path, driver, json)
            else -> error(404, "No such endpoint: /$path")
        }
    }

    // ---- start and login ----

    private fun config(req: JsonObject): JsonObject {
        val version = req.get("appVersion")?.asInt ?: 0
        val c = JsonObject()
        c.addProperty("mode", "DEVELOPMENT")
        c.addProperty("siteStatus", underMaintenance)
        c.addProperty("siteStatusMessage", if (underMaintenance) "Under maintenance" else "")
        c.addProperty("androidDriverVersionKey", latestAppVersion)
        c.addProperty("androidDriverAppUpdateStatus",
            if (version < minimumAppVersion) "FORCEUPDATE" else if (version < latestAppVersion) "OPTIONAL" else "NONE")
        c.addProperty("smsType", "SMS")
        c.addProperty("callCenterPhone", "+12015550100")
        c.addProperty("emailAddress", "support@driverapp.example")
        c.addProperty("isOtpNeeded", true)
        c.addProperty("isProduction", false)
        c.addProperty("defaultDialCode", "+1")
        c.addProperty("defaultCountryCode", "US")
        c.addProperty("currencyCode", "USD")
        c.addProperty("currencySymbol", "$")
        c.addProperty("minimumWalletAmountToOnline", 0.0)
        c.addProperty("walletRechargeMinAmount", 1.0)
        c.addProperty("walletRechargeMaxAmount", 1000.0)
        c.addProperty("withDrawMinAmount", 1.0)
        c.addProperty("withDrawMaxAmount", 1000.0)
        c.addProperty("walletSendMinAmount", 1.0)
        c.addProperty("walletSendMaxAmount", 1000.0)
        c.addProperty("siteUrl", server.url("/").toString())
        c.addProperty("imageURLPath", server.url("/images/").toString())
        c.addProperty("distanceCalculateType", "ROUTE")
        c.addProperty("stopLimit", 3)
        c.addProperty("isEnableZervxMap", false)
        c.addProperty("isEnableIncentive", true)
        // Ride offers go to the home page's swipe list (off: the single request card).
        c.addProperty("isEnableMultiRideRequestPopup", true)
        c.addProperty("isShowRouteInfoInMap", true)   // a ride request's route is drawn on the home map
        c.addProperty("isEnableLiveMeter", liveMeterEnabled)
        c.addProperty("lastPriorityStatus", true)    // go-home destination mode is offered (MoreRoutes.kt)
        c.addProperty("isManualMeterNeeded", true)   // the home's manual (meter) booking card
        c.addProperty("isReferralNeeded", true)      // sign-up asks for a referral code (joiners are listed by referredBy)
        // Calls to the rider: the dialer, or an in-app voice call through the call service (Sinch).
        c.add("callSettings", JsonObject().apply {
            addProperty("mode", "PRODUCTION"); addProperty("defaultCountryCode", "+1"); addProperty("virtualNumber", "5550000")
            addProperty("isEnablePhoneCalling", true); addProperty("isEnableInAppCalling", true); addProperty("isNeedCallMasking", false)
            addProperty("accountAccessKey", "app-key"); addProperty("authToken", "c2VjcmV0")
        })
        c.add("paymentMode", gson.toJsonTree(PAYMENT_MODES))
        // The wallet's card top-up (the cash wallet: also meter booking), transfer, withdrawal and bank card are on (the screens hide them otherwise).
        c.add("driverAppSettings", JsonObject().apply { listOf("isEnableTopupCard", "isEnableTransferCard", "isEnableWithdrawCard", "isEnableBankCard").forEach { addProperty(it, true) }; addProperty("isHubNeeded", hubNeeded) })
        return c
    }

    private fun mapSettings(): JsonObject {
        val m = JsonObject()
        for (k in listOf("autocomplete", "direction", "locationMap", "place")) {
            val s = JsonObject()
            s.addProperty("mapServiceType", "GOOGLE"); s.addProperty("mapType", "GOOGLE")
            s.addProperty("mapApiUrl", ""); s.addProperty("mapKey", "")
            m.add(k, s)
        }
        return m
    }

    private fun sendOtp(req: JsonObject): MockResponse {
        val key = phoneKey(req)
        if (req.get("phoneNumber")?.asString.isNullOrBlank()) return error(400, "Phone number is required")
        val otp = code(4)
        otps[key] = otp
        val data = JsonObject()
        data.addProperty("message", "OTP sent to $key")
        data.addProperty("OTP", otp)
        data.addProperty("otpLength", otp.length)
        return ok(data)
    }

    private fun verifyOtp(req: JsonObject): MockResponse {
        val key = phoneKey(req)
        val issued = otps[key] ?: return error(400, "Request an OTP first")
        if (req.get("otp")?.asString != issued) return error(400, "Invalid OTP")
        otps.remove(key)
        val driver = drivers.getOrPut(key) {
            Driver(UUID.randomUUID().toString().replace("-", "").substring(0, 24),
                req.get("phoneCode")?.asString ?: "", req.get("phoneNumber")?.asString ?: "").also {
                it.profile.addProperty("newProfessional", true)
                it.profile.addProperty("registrationNextStep", "PROFILE")
                it.profile.addProperty("status", "UNVERIFIED")
                it.profile.addProperty("onlineStatus", false)
                it.profile.addProperty("registerDate", now())
                it.profile.addProperty("languageCode", req.get("langCode")?.asString ?: "en")
            }
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = driver
        val data = profile(driver)
        data.addProperty("accessToken", token)
        return ok(data, driver)
    }

    internal fun profile(d: Driver): JsonObject {
        val p = d.profile.deepCopy()
        p.addProperty("professionalId", d.id)
        p.addProperty("_id", d.id)
        val phone = JsonObject()
        phone.addProperty("code", d.phoneCode); phone.addProperty("number", d.phone)
        p.add("phone", phone)
        val docs = JsonArray()
        fun doc(id: String, status: String) = JsonObject().apply {
            addProperty("_id", id); addProperty("status", status)
            // The document pages match the driver's uploads to the required list by name.
            addProperty("documentName", (profileDocs + vehicleDocs).first { it.first == id }.second); addProperty("uploadedStatus", status)
        }
        for ((id, status) in d.documents) docs.add(doc(id, status))
        p.add("profileVerification", docs)
        // Each vehicle carries its own documents ("vehicleDocuments"; the stored vehicle row reads them as a list).
        val vehicles = d.vehicles.deepCopy()
        for (v in vehicles) v.asJsonObject.add("vehicleDocuments", JsonArray().apply {
            for ((id, status) in d.vehicleDocuments[v.asJsonObject.get("_id").asString] ?: emptyMap()) add(doc(id, status)) })
        p.add("vehicles", vehicles)
        p.add("wallet", wallet(d))
        p.addProperty("currencyCode", "USD")
        p.addProperty("isEnableUserBlockList", true)   // the back office lets drivers block riders
        return p
    }

    private fun updateProfile(d: Driver, f: Map<String, String>) {
        for (k in listOf("firstName", "lastName", "email", "gender", "dob", "nationalIdNo", "licenceNo", "tin", "languageCode", "avatar", "serviceAreaId", "referredBy", "hubId"))
            f[k]?.let { d.profile.addProperty(k, it) }
        // The registration screen (SelectServiceAreaFragment) sends the chosen service area as serviceCategory.
        if (f["serviceAreaId"] == null) f["serviceCategory"]?.let { d.profile.addProperty("serviceAreaId", it) }
        if (listOf("line", "address", "city", "state", "country", "zipcode").any { f.containsKey(it) }) {
            val a = JsonObject()
            a.addProperty("line", f["line"] ?: f["address"] ?: "")
            for (k in listOf("city", "state", "country", "zipcode")) a.addProperty(k, f[k] ?: "")
            d.profile.add("address", a)
        }
        advance(d)
    }

    // ---- registration steps: PROFILE -> PROFILEDOCUMENTS -> VEHICLEDETAILS -> VEHICLEDOCUMENTS (-> HUBDETAILS -> PENDINGVEHICLEVERIFICATION) -> HOME ----

    internal fun advance(d: Driver) {
        val p = d.profile
        val step = when {
            // The service area is asked only by the newer registration screens (SelectServiceAreaFragment).
            p.get("firstName") == null -> "PROFILE"
            profileDocs.any { (id, _) -> d.documents[id] == null } -> "PROFILEDOCUMENTS"
            d.vehicles.size() == 0 -> "VEHICLEDETAILS"
            vehicleDocs.any { (id, _) -> d.documents[id] == null } -> "VEHICLEDOCUMENTS"
            // With hub registration on, the driver books a visit to a hub (updateHubDetails), where the vehicle is checked.
            hubNeeded && p.get("scheduleDate") == null -> "HUBDETAILS"
            hubNeeded -> "PENDINGVEHICLEVERIFICATION"
            else -> "HOME"
        }
        p.addProperty("registrationNextStep", step)
        // A driver who has sent the profile step is no longer new: the app then keeps the profile's
        // fields (service area, service type) that the later registration screens read.
        p.addProperty("newProfessional", step == "PROFILE")
        if (step == "HOME") {
            // The stand-in's back office verifies a completed registration at once.
            p.addProperty("newProfessional", false)
            p.addProperty("status", "ACTIVE")
            for (k in d.profileDocuments.keys) d.profileDocuments[k] = "VERIFIED"
            // So is each vehicle whose documents are all in (the default one's are by now): its documents, and the vehicle.
            for (v in d.vehicles) d.vehicleDocuments[v.asJsonObject.get("_id").asString]?.takeIf { docs -> vehicleDocs.all { docs[it.first] != null } }?.let { docs ->
                docs.replaceAll { _, _ -> "VERIFIED" }; v.asJsonObject.addProperty("status", "ACTIVE") }   // the word the vehicle list reads
        }
    }

    private fun documentList(d: Driver, docs: List<Pair<String, String>>, idKey: String, docsFor: String): JsonArray {
        val list = JsonArray()
        for ((id, name) in docs) {
            val o = JsonObject()
            o.addProperty(idKey, id); o.addProperty("docsName", name); o.addProperty("docsFor", docsFor)
            o.addProperty("docsExpiry", true); o.addProperty("docsMandatory", true)
            o.addProperty("status", "ACTIVE")   // the document type is in force; the driver's upload is in the profile
            list.add(o)
        }
        return list
    }

    private fun addVehicle(d: Driver, v: JsonObject) {
        val o = v.deepCopy()
        o.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
        o.addProperty("status", "UNVERIFIED")
        o.addProperty("defaultVehicle", d.vehicles.size() == 0)
        d.vehicles.add(o)
    }

    // ---- rides ----

    private fun trip(d: Driver, action: String, req: JsonObject): MockResponse {
        val ride = rideOf(req) ?: return error(404, "Booking not found")
        if (ride.driverId != d.id) return error(400, "Booking is not assigned to you")
        if (action == "details") return ok(onRide(ride), d)
        // A stop reached or left (stop/arrived, stop/ended): the ride's stop named by its stop_id (offerDetails's ride_stop_list).
        mapOf("stop/arrived" to "ARRIVED", "stop/ended" to "ENDED")[action]?.let { status ->
            val stop = ride.data.getAsJsonObject("stop")?.takeIf { req.get("stopId")?.asString == "stop-" + ride.id } ?: return error(404, "Stop not found")
            stop.addProperty("status", status)
            return ok(onRide(ride), d)
        }
        val next = mapOf("arrived" to ("ACCEPTED" to "ARRIVED"), "started" to ("ARRIVED" to "STARTED"), "ended" to ("STARTED" to "ENDED"))[action]
            ?: return error(404, "No such ride action: $action")
        if (ride.status != next.first) return error(400, "Booking is ${ride.status.lowercase()}")
        if (action == "started") {
            val otp = req.get("otp")?.asString ?: req.get("bookingOTP")?.asString
            if (otp != null && otp != ride.otp) return error(400, "Invalid ride OTP")
        }
        ride.status = next.second
        // A scheduled ride taken for later becomes the ride in progress once begun at its pickup.
        if (action == "arrived") ongoing(d, ride.id)
        if (action == "ended") {
            val fare = ride.data.getAsJsonObject("estimation").get("estimationAmount").asDouble
            val distance = req.get("traveledDistance")?.asDouble?.takeIf { it > 0 }
                ?: ride.data.getAsJsonObject("estimation").get("distance").asDouble
            val invoice = JsonObject()
            invoice.addProperty("payableAmount", fare)
            invoice.addProperty("professionalCommision", fare)
            invoice.addProperty("distance", distance)
            ride.data.add("invoice", invoice)
            ride.data.addProperty("endedAt", now())
            ongoing(d, null)
        }
        return ok(onRide(ride), d)
    }

    /** A street-hail booking the driver enters (RideBookingFragment): assigned to that driver at once. */
    private fun manualBooking(d: Driver, req: JsonObject): MockResponse {
        if (d.profile.get("onlineStatus")?.asBoolean != true) return error(400, "Go online to book a ride")
        val pLat = req.get("pickupLat")?.asDouble; val pLng = req.get("pickupLng")?.asDouble
        val dLat = req.get("dropLat")?.asDouble; val dLng = req.get("dropLng")?.asDouble
        if (pLat == null || pLng == null || dLat == null || dLng == null) return error(400, "Pickup and drop are required")
        val id = UUID.randomUUID().toString().replace("-", "").substring(0, 24)
        val data = JsonObject()
        data.addProperty("_id", id)
        data.addProperty("bookingId", "BK" + (rides.size + 1001))
        data.addProperty("bookingType", "INSTANT")
        data.addProperty("bookingDate", now())
        data.addProperty("bookingBy", "PROFESSIONAL")
        data.addProperty("serviceCategory", "ride")
        data.addProperty("distanceUnit", "KM")
        data.addProperty("currencyCode", "USD")
        data.addProperty("currencySymbol", "$")
        val rider = req.getAsJsonObject("rider") ?: JsonObject()
        val user = JsonObject()
        user.addProperty("_id", "rider-" + (rides.size + 1))
        user.addProperty("firstName", rider.get("name")?.asString ?: rider.get("firstName")?.asString ?: "Rider")
        user.addProperty("phoneNumber", rider.get("phoneNumber")?.asString ?: rider.get("phone")?.asString ?: "")
        user.addProperty("lastName", "")
        data.add("user", user)
        val bookingFor = JsonObject()
        bookingFor.addProperty("name", user.get("firstName").asString)
        bookingFor.addProperty("phoneCode", rider.get("phoneCode")?.asString ?: "")
        bookingFor.addProperty("phoneNumber", user.get("phoneNumber").asString)
        data.add("bookingFor", bookingFor)
        data.add("origin", place(req.get("pickupAddress")?.asString ?: "", pLat, pLng))
        data.add("destination", place(req.get("dropAddress")?.asString ?: "", dLat, dLng))
        val estimation = JsonObject()
        estimation.addProperty("distance", distanceKm(pLat, pLng, dLat, dLng) * 1000)
        // A fare the driver fixed on the confirm sheet replaces the estimate.
        val fixed = if (req.get("isFareFixed")?.asBoolean == true) req.get("fixedFareAmount")?.asDouble else null
        estimation.addProperty("estimationAmount", fixed ?: req.get("estimationAmount")?.asDouble ?: 0.0)
        data.add("estimation", estimation)
        val ride = Ride(id, code(4), data)
        ride.status = "ACCEPTED"; ride.driverId = d.id
        rides[id] = ride
        ongoing(d, id)
        pushAccepted(d, ride)   // as an accepted offer: the driver's app opens the trip from the push
        return ok(rideData(ride), d)
    }

    internal fun rideData(r: Ride): JsonObject {
        val o = r.data.deepCopy()
        o.addProperty("bookingStatus", r.status)
        if (r.driverId != null) o.addProperty("bookingOTP", r.otp)
        // Pickup and drop as the app's ride lists read them (activity.rideStops, by addressType).
        val stops = JsonArray()
        for ((key, type) in listOf("origin" to "ORIGIN", "destination" to "DESTINATION")) stops.add(o.getAsJsonObject(key).deepCopy().apply { addProperty("addressType", type) })
        o.add("activity", JsonObject().apply { add("rideStops", stops) })
        return o
    }

    private fun ongoing(d: Driver, rideId: String?) {
        val info = JsonObject()
        if (rideId != null) info.addProperty("ongoingBooking", rideId)
        d.profile.add("bookingInfo", info)
    }

    /** Waiting rides within offerRadiusKm of a place, counted per cell of 0.01 degree (HeatMapModel fields). */
    internal fun heatmap(lat: Double, lng: Double): JsonArray {
        val cells = LinkedHashMap<Pair<Long, Long>, Int>()
        for (r in rides.values) {
            if (r.status != "AWAITING") continue
            val o = r.data.getAsJsonObject("origin")
            val pLat = o.get("lat").asDouble; val pLng = o.get("lng").asDouble
            if (distanceKm(lat, lng, pLat, pLng) > offerRadiusKm) continue
            val cell = Math.round(pLat * 100) to Math.round(pLng * 100)
            cells[cell] = (cells[cell] ?: 0) + 1
        }
        val most = cells.values.maxOrNull() ?: 1
        val list = JsonArray()
        for ((cell, count) in cells) {
            val p = JsonObject()
            p.addProperty("id", "${cell.first}_${cell.second}")
            p.addProperty("lat", cell.first / 100.0); p.addProperty("lng", cell.second / 100.0)
            p.addProperty("density", count.toDouble() / most)
            p.addProperty("peakFare", "")
            p.addProperty("timestamp", System.currentTimeMillis().toString())
            list.add(p)
        }
        return list
    }

    private fun dashboard(d: Driver): JsonObject {
        val done = rides.values.filter { it.driverId == d.id && it.status == "ENDED" }
        val today = now().substring(0, 10)
        val todays = done.filter { it.data.get("endedAt").asString.startsWith(today) }
        fun earned(l: List<Ride>) = l.sumOf { it.data.getAsJsonObject("invoice").get("professionalCommision").asDouble }
        val o = JsonObject()
        o.addProperty("totalBookings", done.size)
        o.addProperty("professionalEarnings", earned(done))
        o.addProperty("todayTotalBooking", todays.size)
        o.addProperty("todayProfessionalEarnings", earned(todays))
        o.addProperty("currencyCode", "USD"); o.addProperty("currencySymbol", "$")
        o.addProperty("newScheduledRideCount", 0)
        return o
    }

    // ---- wallet ----

    private fun wallet(d: Driver): JsonObject {
        val w = JsonObject()
        w.addProperty("availableAmount", d.available); w.addProperty("freezedAmount", d.freezed)
        w.addProperty("dueAmount", d.due); w.addProperty("rewardPoints", d.rewardPoints)
        return w
    }

    internal fun walletAnswer(d: Driver, message: String): MockResponse {
        val data = JsonObject()
        data.add("wallet", wallet(d)); data.addProperty("message", message)
        return ok(data, d)
    }

    internal fun transaction(d: Driver, type: String, amount: Double, status: String, option: String) {
        val t = JsonObject()
        t.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
        t.addProperty("transactionId", "TX" + (d.transactions.size() + 1))
        t.addProperty("transactionType", type); t.addProperty("transactionAmount", amount)
        t.addProperty("transactionDate", now()); t.addProperty("transactionStatus", status)
        t.addProperty("paymentType", type); t.addProperty("paymentOption", option)
        d.transactions.add(t)
        val push = JsonObject()
        push.addProperty("action", "WALLETTRANSACTIONUPDATE")
        push.addProperty("message", "Wallet transaction $status")
        push.addProperty("timestamp", now())
        push.add("details", t)
        sockets.push(d, "WALLETTRANSACTIONUPDATE", push)
    }

    // ---- helpers ----

    private fun driverOf(request: RecordedRequest): Driver? {
        for ((_, value) in request.headers) tokens[value.removePrefix("Bearer ").trim()]?.let { return it }
        return null
    }

    internal fun rideOf(req: JsonObject): Ride? {
        val id = req.get("bookingId")?.asString ?: req.get("rideId")?.asString ?: return null
        return rides[id] ?: rides.values.firstOrNull { it.data.get("bookingId").asString == id }
    }

    private fun phoneKey(req: JsonObject): String =
        (req.get("phoneCode")?.asString ?: "") + (req.get("phoneNumber")?.asString ?: "")

    /** Form fields of a multipart body (a file part kept in uploads, its field the URL it is served at), or the fields of a JSON body. */
    private fun fields(request: RecordedRequest, raw: String, json: JsonObject): Map<String, String> {
        val type = request.getHeader("Content-Type") ?: ""
        if (!type.startsWith("multipart/")) return json.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }
        val result = HashMap<String, String>()
        val reader = MultipartReader(request.body.clone(), type.substringAfter("boundary=").substringBefore(';').trim('"'))
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"] ?: continue
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            // A field sent twice keeps its first value (the profile form's "nil" placeholders follow its own fields).
            if (!disposition.contains("filename=")) result.putIfAbsent(name, part.body.readUtf8())
            else {
                // A file (the avatar) is kept; the field's value is the URL it is served at.
                val file = "uploads/$name-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12)
                uploads[file] = part.body.readByteArray()
                result[name] = server.url(file).toString()
            }
        }
        return result
    }

    internal fun ok(data: Any, driver: Driver? = null): MockResponse {
        val o = JsonObject()
        o.addProperty("code", 200)
        o.add("data", if (data is JsonElement) data else gson.toJsonTree(data))
        o.addProperty("message", "Success")
        if (driver != null) o.add("walletDetails", wallet(driver))
        o.addProperty("timestamp", now())
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(o.toString())
    }

    internal fun error(code: Int, message: String): MockResponse {
        val o = JsonObject()
        o.addProperty("code", code); o.addProperty("error", message); o.addProperty("message", message)
        return MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(o.toString())
    }

    private fun code(length: Int): String = (1..length).joinToString("") { random.nextInt(10).toString() }

    private fun place(address: String, lat: Double, lng: Double): JsonObject {
        val o = JsonObject()
        o.addProperty("addressName", address); o.addProperty("fullAddress", address)
        o.addProperty("lat", lat); o.addProperty("lng", lng)
        return o
    }

    internal fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 6371.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    internal fun now(): String {
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f.format(Date())
    }

    companion object {
        /** Runs the stand-in on its own until killed and prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = BackendStandIn().start(args.firstOrNull()?.toInt() ?: 0)
            println("backend stand-in at $url (run the app with -Dbackend.url=$url -Dmaps.url=$url)")
            Thread.currentThread().join()
        }
    }
}
