// Onboarding on the backend stand-in: the services a service area registers drivers for
// (api/admin/getRegistrationSetupByServiceAreaId, read by ServiceListFragment and
// SetupAccountFragment as RegistrationServiceResponse), the service the driver picks for the vehicle
// (api/professional/updateServiceDetails), and the hub registration: the hubs of a service area
// (vehicleVerification/getHubList, HubListResModel), the hub and visit date the driver books
// (vehicleVerification/updateHubDetails, answered as DriverDocumentUpdateModel) and the documents to
// bring to the hub (vehicleVerification/getDocumentListForHub, HubVerificationDocumentModel).
// BackendStandIn.route() hands these paths to onboardRoute().
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal val onboardPaths = setOf(
    "api/admin/getRegistrationSetupByServiceAreaId", "api/professional/updateServiceDetails",
    "api/professional/vehicleVerification/getHubList", "api/professional/vehicleVerification/updateHubDetails",
    "api/professional/vehicleVerification/getDocumentListForHub"
)

/** Services a driver registers for: id, title, description. */
private val services = listOf(
    Triple("svc-ride", "Ride", "Carry riders in your car"),
    Triple("svc-delivery", "Delivery", "Deliver parcels")
)

/** Hubs of each service area: id, name, address, latitude, longitude. */
private val hubs = mapOf(
    "area-1" to listOf(listOf("hub-1", "Central hub", "1 Main Street", 40.7128, -74.0060)),
    "area-2" to listOf(listOf("hub-2", "Airport hub", "2 Terminal Road", 40.6413, -73.7781))
)

/** The hubs as places (name, address, point) for the maps place search. */
internal val hubPlaces = hubs.values.flatten().map { h ->
    JsonObject().apply { addProperty("addressName", h[1] as String); addProperty("fullAddress", "${h[2]}, ${h[1]}"); addProperty("lat", h[3] as Double); addProperty("lng", h[4] as Double) }
}

/** Documents a driver brings to the hub for the check. */
private val hubDocs = listOf("hubdoc-licence" to "Original driving licence", "hubdoc-rc" to "Original vehicle registration")

private fun field(recordId: String, key: String, type: String, title: String, mandatory: Boolean = true) = JsonObject().apply {
    addProperty("recordId", recordId); addProperty("keyId", key); addProperty("key", key)
    addProperty("fieldType", type); addProperty("title", title); addProperty("value", "")
    addProperty("placeHolder", title); addProperty("hint", title); addProperty("validationMessage", "$title is required")
    addProperty("isMandatory", mandatory)
}

/** One document as the upload screen's fields: its name, whether it is mandatory, the file and the expiry date. */
private fun document(recordId: String, name: String) = JsonArray().apply {
    add(field(recordId, "documentName", "TEXT", name))
    add(field(recordId, "documentMandatory", "BOOLEAN", name))
    add(field(recordId, "documents", "IMAGE", name))
    add(field(recordId, "expiryDate", "DATE", "Expiry date"))
}

internal fun BackendStandIn.onboardRoute(path: String, driver: BackendStandIn.Driver, req: JsonObject): MockResponse {
    fun str(key: String) = req.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
    return when (path) {
        "api/admin/getRegistrationSetupByServiceAreaId" -> {
            val area = str("serviceAreaId")
            if (serviceAreas.none { it.first == area }) return error(400, "Unknown service area")
            val list = JsonArray()
            for ((id, title, description) in services) list.add(JsonObject().apply {
                addProperty("_id", id); addProperty("serviceAreaId", area); addProperty("serviceType", "RIDE")
                addProperty("title", title); addProperty("description", description); addProperty("imageUrl", "")
                add("vehicleDocuments", JsonArray().apply { add(document("registration", "Vehicle registration")); add(document("insurance", "Insurance")) })
                add("profileVerificationDocuments", JsonArray().apply { add(document("driving_licence", "Driving licence")); add(document("id_proof", "Identity proof")) })
                add("commonDocuments", JsonArray().apply { add(field("avatar", "avatar", "IMAGE", "Profile picture")) })
                add("otherDocuments", JsonArray().apply { add(JsonObject().apply { addProperty("key", "vehicle"); addProperty("title", "A car of 2015 or newer") }) })
            })
            ok(list)
        }
        "api/professional/updateServiceDetails" -> {
            val service = services.firstOrNull { it.first == str("serviceTypeId") } ?: return error(400, "Unknown service")
            // The service goes on the vehicle being registered (the default one), or on a new vehicle; a registered
            // driver adds another vehicle with it, listed first (the new vehicle's checklist reads the first one).
            val registered = driver.profile.get("registrationNextStep")?.asString == "HOME"
            val vehicle = driver.vehicles.map { it.asJsonObject }.firstOrNull { !registered && it.get("defaultVehicle")?.asBoolean == true }
                ?: JsonObject().also { v ->
                    v.addProperty("_id", newId()); v.addProperty("status", "UNVERIFIED")
                    v.addProperty("defaultVehicle", driver.vehicles.size() == 0); driver.vehicles.asList().add(0, v)
                    // A vehicle record carries its documents list (the app's vehicle table reads it back as an array).
                    v.add("vehicleDocuments", JsonArray())
                }
            vehicle.addProperty("serviceTypeId", service.first)
            vehicle.addProperty("serviceType", str("serviceType").ifEmpty { "RIDE" })
            ok(profile(driver), driver)
        }
        "api/professional/vehicleVerification/getHubList" -> {
            val list = JsonArray()
            for (h in hubs[str("serviceArea")] ?: emptyList()) list.add(JsonObject().apply {
                addProperty("_id", h[0] as String); addProperty("hubsName", h[1] as String); addProperty("showAddress", h[2] as String)
                addProperty("email", "${h[0]}@hubs.example")
                add("phone", JsonObject().apply { addProperty("code", "+1"); addProperty("number", "2015550100") })
                add("location", JsonObject().apply {
                    addProperty("addressName", h[1] as String); addProperty("fullAddress", h[2] as String)
                    addProperty("lat", h[3] as Double); addProperty("lng", h[4] as Double)
                })
                add("holidayDates", JsonArray())
                // Opening hours as instants (the app shows their local time of day): the hubs are open round the clock.
                add("timeSettings", JsonObject().apply { addProperty("startTime", hubTime(0, 0)); addProperty("endTime", hubTime(23, 59)) })
            })
            ok(list)
        }
        "api/professional/vehicleVerification/updateHubDetails" -> {
            val hubId = str("hubId")
            if (hubs.values.flatten().none { it[0] == hubId }) return error(400, "Unknown hub")
            val date = str("scheduleDate").ifEmpty { return error(400, "Choose a date to visit the hub") }
            driver.profile.addProperty("hubId", hubId)
            driver.profile.addProperty("scheduleDate", date)
            advance(driver)
            for (v in driver.vehicles) v.asJsonObject.let { if (it.get("defaultVehicle")?.asBoolean == true) { it.addProperty("scheduleDate", date); it.addProperty("serviceCategory", str("serviceCategory")) } }
            val data = JsonObject()
            data.addProperty("hubId", hubId); data.addProperty("scheduleDate", date)
            data.addProperty("status", driver.profile.get("status")?.asString ?: "UNVERIFIED")
            data.addProperty("message", "Hub visit booked")
            ok(data, driver)
        }
        else -> {   // getDocumentListForHub
            if (hubs.values.flatten().none { it[0] == str("hubId") }) return error(400, "Unknown hub")
            val list = JsonArray()
            for ((id, name) in hubDocs) list.add(JsonObject().apply { addProperty("_id", id); addProperty("docName", name); addProperty("docDescription", "Bring the original") })
            ok(JsonObject().apply { add("hubVerificationDocumentList", list) })
        }
    }
}

private fun newId() = UUID.randomUUID().toString().replace("-", "").substring(0, 24)

/** Today's [hour]:[minute] on this machine's clock, in UTC ISO form. */
private fun hubTime(hour: Int, minute: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }
    .format(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.time)
