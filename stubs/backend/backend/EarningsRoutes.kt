// Earnings, incentives and inbox of the backend stand-in. Earnings are summed from the
// driver's ended rides (their invoice's professionalCommision; the stand-in's riders pay the driver
// in cash, so the cash collected is the payable amount): weekly billing cycles, earnings per day and
// the rides of a day. The inbox holds the notifications the back office sent; the incentive
// dashboard counts the driver's ended rides in the campaign of the driver's service area.
// BackendStandIn.route() hands these paths to answer(); the state lives beside the stand-in.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.WeakHashMap

class EarningsRoutes internal constructor(private val backend: BackendStandIn) {

    /** Notifications the back office sent (NotificationModel fields, with userType and professionalId: null for all), oldest first. */
    private val notifications = JsonArray()
    /** Incentive campaigns (IncentiveConfigModel fields), as the back office set them up. */
    private val campaigns = JsonArray()

    /** The back office sends a notification to the users of [userType] (one driver: [professionalId]); returns its id. */
    fun notify(subject: String, content: String, userType: String = "PROFESSIONAL", professionalId: String? = null): String = synchronized(backend) {
        val n = JsonObject()
        val id = UUID.randomUUID().toString().replace("-", "").substring(0, 24)
        n.addProperty("_id", id); n.addProperty("notificationId", id)
        n.addProperty("title", subject); n.addProperty("subject", subject); n.addProperty("content", content)
        n.addProperty("image", ""); n.addProperty("status", "ACTIVE"); n.addProperty("date", stamp.format(Instant.now()))
        n.addProperty("userType", userType); n.addProperty("professionalId", professionalId)
        notifications.add(n)
        id
    }

    /** The back office runs a campaign in a service area: [amount] for [rides] ended rides between two ISO dates. */
    fun campaign(serviceAreaId: String, title: String, rides: Int, amount: Double, validFrom: String, validTo: String) = synchronized(backend) {
        val c = JsonObject()
        c.addProperty("serviceAreaId", serviceAreaId); c.addProperty("title", title); c.addProperty("name", title)
        c.addProperty("description", "Complete $rides rides to earn $amount"); c.addProperty("campaignType", "BONOUS")
        c.addProperty("incentiveType", "DAILY"); c.addProperty("serviceType", "ride")
        c.addProperty("totalNoOfRides", rides); c.addProperty("amount", amount)
        c.addProperty("validFrom", validFrom); c.addProperty("validTo", validTo)
        campaigns.add(c)
    }

    internal fun answer(
        path: String, driver: BackendStandIn.Driver, req: JsonObject, rides: Collection<BackendStandIn.Ride>,
        ok: (Any, BackendStandIn.Driver?) -> MockResponse, error: (Int, String) -> MockResponse
    ): MockResponse {
        val ended = rides.filter { it.driverId == driver.id && it.status == "ENDED" }
        val skip = req.get("skip")?.asInt ?: 0
        val limit = req.get("limit")?.asInt ?: 100
        return when (path) {
            "api/booking/getDriversBillingEarnings" -> {
                // One cycle a week (Monday to Sunday), newest first, paid out the Monday after.
                val list = JsonArray()
                ended.groupBy { monday(day(it)) }.toSortedMap(reverseOrder()).entries.drop(skip).take(limit).forEach { (monday, week) ->
                    val o = totals(week)
                    o.addProperty("billingId", "BILL-$monday")
                    o.addProperty("totalBookingCounts", week.size.toString())
                    o.addProperty("totalTipsAmount", "0")
                    o.addProperty("totalWorkedMins", o.get("totalWorkedMins").asDouble.toLong().toString())
                    o.addProperty("totalBalanceAmount", o.get("totalProfessionalEarnings").asDouble - o.get("totalCashEarnings").asDouble)
                    o.addProperty("billingsCycles", "WEEKLY")
                    o.addProperty("fromDate", iso(monday)); o.addProperty("toDate", iso(monday.plusDays(6)))
                    o.addProperty("payoutDate", iso(monday.plusDays(7)))
                    o.addProperty("currencySymbol", "$"); o.addProperty("currencyCode", "USD")
                    val days = JsonArray()
                    for (i in 0L..6L) {
                        val date = monday.plusDays(i)
                        val on = week.filter { day(it) == date }
                        val d = JsonObject()
                        d.addProperty("date", iso(date)); d.addProperty("bookingCount", on.size.toString())
                        d.addProperty("professionalEarningsPerDay", commission(on))
                        days.add(d)
                    }
                    o.add("daysEarnings", days)
                    list.add(o)
                }
                ok(list, driver)
            }
            "api/booking/getProfessionalInstantPaymentEarnings" -> {
                // Per day, newest first; the balance is what the driver can withdraw now.
                val list = JsonArray()
                ended.groupBy { day(it) }.toSortedMap(reverseOrder()).entries.drop(skip).take(limit).forEach { (date, rides) ->
                    val o = totals(rides)
                    o.addProperty("date", iso(date)); o.addProperty("totalBookingCounts", rides.size)
                    o.addProperty("totalTipsAmount", 0.0); o.addProperty("distanceUnit", "KM")
                    list.add(o)
                }
                val data = JsonObject()
                data.addProperty("balacnceAmount", driver.available)
                data.add("data", list)
                ok(data, driver)
            }
            "api/booking/getDayEarnings" -> {
                // The rides ended from startDate's day to endDate's day (of rideType, when given).
                val from = req.get("startDate")?.asString?.takeIf { it.length >= 10 } ?: return error(400, "startDate is required")
                val to = req.get("endDate")?.asString?.takeIf { it.length >= 10 } ?: from
                val type = req.get("rideType")?.asString.orEmpty()
                val vehicle = driver.vehicles.firstOrNull { it.asJsonObject.get("defaultVehicle")?.asBoolean == true }?.asJsonObject ?: JsonObject()
                fun text(o: JsonObject, vararg keys: String) = keys.firstNotNullOfOrNull { o.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asString }.orEmpty()
                val list = JsonArray()
                ended.filter { day(it).toString() in from.substring(0, 10)..to.substring(0, 10) }
                    .filter { type.isEmpty() || it.data.get("serviceCategory")?.asString == type }
                    .sortedByDescending { it.data.get("endedAt").asString }.forEach { r ->
                        val o = JsonObject()
                        o.addProperty("_id", r.id); o.addProperty("bookingId", r.data.get("bookingId").asString)
                        o.addProperty("bookingType", r.data.get("bookingType").asString); o.addProperty("bookingDate", r.data.get("bookingDate").asString)
                        o.addProperty("currencySymbol", "$"); o.addProperty("currencyCode", "USD")
                        o.addProperty("vehicleCategory", text(vehicle, "vehicleCategoryId"))
                        o.addProperty("vehiclePlateNumber", text(vehicle, "plateNumber"))
                        o.addProperty("vehicleModel", text(vehicle, "model"))
                        o.addProperty("vehicleColor", text(vehicle, "color"))
                        o.addProperty("vehicleYear", text(vehicle, "year"))
                        o.addProperty("paymentOption", "CASH")
                        o.addProperty("totalAmount", commission(listOf(r)))
                        list.add(o)
                    }
                ok(list, driver)
            }
            "api/log/getNotificationBasedOnUserType" -> {
                // The user type's notifications and the driver's own, newest first.
                val userType = req.get("userType")?.asString ?: "PROFESSIONAL"
                val list = JsonArray()
                notifications.map { it.asJsonObject }.filter { n ->
                    n.get("userType").asString == userType && n.get("professionalId").let { it.isJsonNull || it.asString == driver.id }
                }.reversed().forEach { list.add(it.deepCopy()) }
                ok(list, driver)
            }
            "api/admin/getProfessionalIncentiveDashboard" -> {
                // The campaign in force in the driver's service area, with the rides ended in its period.
                val area = req.get("serviceAreaId")?.takeIf { !it.isJsonNull }?.asString ?: driver.profile.get("serviceAreaId")?.asString
                val now = stamp.format(Instant.now())
                val config = campaigns.map { it.asJsonObject }.lastOrNull {
                    it.get("serviceAreaId").asString == area && it.get("validFrom").asString <= now && now <= it.get("validTo").asString
                } ?: return ok(JsonNull.INSTANCE, driver)
                val done = ended.count { it.data.get("endedAt").asString in config.get("validFrom").asString..config.get("validTo").asString }
                val o = JsonObject()
                o.add("config", config.deepCopy())
                o.addProperty("totalNoOfRides", done)
                o.addProperty("earnedAmount", if (done >= config.get("totalNoOfRides").asInt) config.get("amount").asDouble else 0.0)
                ok(o, driver)
            }
            else -> error(404, "No such endpoint: /$path")
        }
    }

    /** Earnings, cash collected, time worked (seconds from booking to end, as the app reads it) and distance of some rides. */
    private fun totals(rides: List<BackendStandIn.Ride>): JsonObject {
        val o = JsonObject()
        o.addProperty("totalProfessionalEarnings", commission(rides))
        o.addProperty("totalCashEarnings", rides.sumOf { invoice(it).get("payableAmount").asDouble })
        o.addProperty("totalWorkedMins", rides.sumOf {
            Duration.between(Instant.parse(it.data.get("bookingDate").asString), Instant.parse(it.data.get("endedAt").asString)).seconds
        }.toDouble())
        o.addProperty("totalWorkedDistance", rides.sumOf { invoice(it).get("distance").asDouble })
        return o
    }

    private fun invoice(r: BackendStandIn.Ride) = r.data.getAsJsonObject("invoice")
    private fun commission(rides: List<BackendStandIn.Ride>) = rides.sumOf { invoice(it).get("professionalCommision").asDouble }
    private fun day(r: BackendStandIn.Ride): LocalDate = LocalDate.parse(r.data.get("endedAt").asString.substring(0, 10))
    private fun monday(d: LocalDate): LocalDate = d.minusDays((d.dayOfWeek.value - DayOfWeek.MONDAY.value).toLong())
    private fun iso(d: LocalDate) = "${d}T00:00:00.000Z"
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    companion object {
        val paths = setOf(
            "api/booking/getDriversBillingEarnings", "api/booking/getProfessionalInstantPaymentEarnings", "api/booking/getDayEarnings",
            "api/log/getNotificationBasedOnUserType", "api/admin/getProfessionalIncentiveDashboard"
        )
    }
}

private val earningsOf = WeakHashMap<BackendStandIn, EarningsRoutes>()

/** This stand-in's earnings, incentives and inbox. */
val BackendStandIn.earnings: EarningsRoutes
    get() = synchronized(earningsOf) { earningsOf.getOrPut(this) { EarningsRoutes(this) } }
