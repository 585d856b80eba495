// Cancellation reasons of the backend stand-in: the reasons the back office set up for drivers, each
// for one booking type and status, that CancellationActivity lists
// (api/booking/professional/getCancellationReason). BackendStandIn.route() hands the path here.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.WeakHashMap

private val reasonBooks = WeakHashMap<BackendStandIn, JsonArray>()

/** The drivers' cancellation reasons the back office set up (CancellationListModel fields), in the order added. */
val BackendStandIn.cancellationReasons: JsonArray
    get() = synchronized(reasonBooks) { reasonBooks.getOrPut(this) { JsonArray() } }

/** The back office adds a drivers' cancellation reason for bookings of [bookingType] in [bookingStatus]; returns its id. */
fun BackendStandIn.addCancellationReason(reason: String, bookingType: String, bookingStatus: String, hasPenalty: Boolean = false): String = synchronized(this) {
    val r = JsonObject()
    val id = UUID.randomUUID().toString().replace("-", "").substring(0, 24)
    r.addProperty("_id", id); r.addProperty("reason", reason); r.addProperty("reasonFor", "PROFESSIONAL")
    r.addProperty("status", "ACTIVE"); r.addProperty("isCancelToNextProfessional", false)
    r.addProperty("bookingType", bookingType); r.addProperty("bookingStatus", bookingStatus)
    r.addProperty("isHasPenalty", hasPenalty); r.add("languageKeys", JsonArray())
    cancellationReasons.add(r)
    id
}

/** The active drivers' reasons; the screen keeps those of its booking's type and status. */
internal fun BackendStandIn.cancellationReasonsAnswer(): MockResponse =
    ok(JsonArray().apply { cancellationReasons.filter { it.asJsonObject.get("status").asString == "ACTIVE" }.forEach { add(it) } })
