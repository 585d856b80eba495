// Google's map web services as the app calls them (RouteRequester's geocode and directions URLs on
// the host named by the system property "maps.url", which start() points here), answered in
// Google's JSON shape: reverse geocoding gives an address made from the point itself; directions
// give the straight line through origin, waypoints and destination, with its length and the time
// at 30 km/h (as the ride offers count it); place search (autocomplete, then the place's details)
// finds the places the stand-in knows (rides' pickups and drops, hubs) by name. No key is checked.
// BackendStandIn.route() hands the maps/api/ paths to mapsAnswer() before it asks for a driver.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.Locale

/** [places]: the places the stand-in knows (addressName, fullAddress, lat, lng). */
internal fun mapsAnswer(path: String, request: RecordedRequest, places: List<JsonObject>): MockResponse {
    val url = request.requestUrl!!
    fun idOf(p: JsonObject) = String.format(Locale.US, "stand-in:%.5f,%.5f", p.get("lat").asDouble, p.get("lng").asDouble)
    return when (path) {
        "maps/api/place/autocomplete/json" -> {
            val input = url.queryParameter("input")?.trim()?.lowercase() ?: return google(400, "INVALID_REQUEST", "Invalid request. Missing the 'input' parameter.")
            val found = places.filter { p -> listOf("addressName", "fullAddress").any { p.get(it).asString.lowercase().contains(input) } }
                .distinctBy { idOf(it) }.take(5)
            val predictions = JsonArray()
            for (p in found) predictions.add(JsonObject().apply {
                addProperty("description", p.get("fullAddress").asString); addProperty("place_id", idOf(p))
                add("structured_formatting", JsonObject().apply { addProperty("main_text", p.get("addressName").asString) })
            })
            val o = JsonObject()
            o.add("predictions", predictions)
            o.addProperty("status", if (found.isEmpty()) "ZERO_RESULTS" else "OK")
            MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())
        }
        "maps/api/place/details/json" -> {
            val p = places.firstOrNull { idOf(it) == url.queryParameter("placeid") } ?: return google(404, "NOT_FOUND", "No such place")
            val r = JsonObject()
            r.addProperty("place_id", idOf(p)); r.addProperty("name", p.get("addressName").asString)
            r.addProperty("formatted_address", p.get("fullAddress").asString)
            r.add("geometry", JsonObject().apply { add("location", location(p.get("lat").asDouble to p.get("lng").asDouble)) })
            val o = JsonObject()
            o.add("result", r)
            o.addProperty("status", "OK")
            MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())
        }
        "maps/api/geocode/json" -> {
            val p = point(url.queryParameter("latlng")) ?: return google(400, "INVALID_REQUEST", "Invalid request. Missing the 'latlng' parameter.")
            val r = JsonObject()
            r.addProperty("formatted_address", String.format(Locale.US, "Lat %.5f Lng %.5f, Stand-in", p.first, p.second))
            r.addProperty("place_id", String.format(Locale.US, "stand-in:%.5f,%.5f", p.first, p.second))
            r.add("geometry", JsonObject().apply { add("location", location(p)) })
            val o = JsonObject()
            // This stub gives one result only, with no address_components or types, while Google's
            // reverse geocoding gives several results for a point, from street address up to
            // country.
            o.add("results", JsonArray().apply { add(r) })
            o.addProperty("status", "OK")
            MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())
        }
        "maps/api/directions/json" -> {
            val origin = point(url.queryParameter("origin"))
            val destination = point(url.queryParameter("destination"))
            if (origin == null || destination == null) return google(400, "INVALID_REQUEST", "Invalid request. Missing the 'origin' or 'destination' parameter.")
            val stops = listOf(origin) + (url.queryParameter("waypoints")?.split('|')?.mapNotNull(::point) ?: emptyList()) + destination
            val legs = JsonArray()
            for (i in 1 until stops.size) {
                val metres = Math.round(km(stops[i - 1], stops[i]) * 1000)
                val seconds = Math.round(metres / 1000.0 / 30 * 3600)
                val leg = JsonObject()
                leg.add("distance", JsonObject().apply { addProperty("value", metres); addProperty("text", String.format(Locale.US, "%.1f km", metres / 1000.0)) })
                // This stub always writes whole minutes rounded up as "N mins", even "1 mins",
                // while Google writes "1 min" and switches to hours for longer legs.
                leg.add("duration", JsonObject().apply { addProperty("value", seconds); addProperty("text", "${(seconds + 59) / 60} mins") })
                leg.add("start_location", location(stops[i - 1])); leg.add("end_location", location(stops[i]))
                val step = leg.deepCopy()
                // This stub gives each leg a single step that copies the leg's fields, with no
                // html_instructions or travel_mode, which every step in Google's directions
                // carries.
                step.add("polyline", JsonObject().apply { addProperty("points", polyline(listOf(stops[i - 1], stops[i]))) })
                leg.add("steps", JsonArray().apply { add(step) })
                legs.add(leg)
            }
            val route = JsonObject()
            route.add("bounds", JsonObject().apply {
                add("northeast", location(stops.maxOf { it.first } to stops.maxOf { it.second }))
                add("southwest", location(stops.minOf { it.first } to stops.minOf { it.second }))
            })
            route.add("legs", legs)
            route.add("overview_polyline", JsonObject().apply { addProperty("points", polyline(stops)) })
            route.addProperty("summary", "Straight line")
            val o = JsonObject()
            o.add("routes", JsonArray().apply { add(route) })
            o.addProperty("status", "OK")
            MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())
        }
        else -> google(404, "NOT_FOUND", "Not served by the stand-in: /$path")
    }
}

/**
 * Google's web services send these statuses with HTTP 200 and the status in the body, but this
 * stub sets HTTP 400 or 404. It also adds an empty results array on the autocomplete and details
 * paths, which use predictions and result in Google's answers.
 */
private fun google(code: Int, status: String, message: String): MockResponse {
    val o = JsonObject()
    o.addProperty("status", status); o.addProperty("error_message", message)
    o.add("results", JsonArray())
    return MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(o.toString())
}

private fun point(text: String?): Pair<Double, Double>? {
    val parts = text?.split(',') ?: return null
    val lat = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
    val lng = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
    return lat to lng
}

private fun location(p: Pair<Double, Double>) = JsonObject().apply { addProperty("lat", p.first); addProperty("lng", p.second) }

private fun km(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val dLat = Math.toRadians(b.first - a.first)
    val dLng = Math.toRadians(b.second - a.second)
    val h = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.cos(Math.toRadians(a.first)) * Math.cos(Math.toRadians(b.first)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h))
}

/** Google's encoded polyline of the points (1e-5 degree steps). */
internal fun polyline(points: List<Pair<Double, Double>>): String {
    val out = StringBuilder()
    var lastLat = 0L
    var lastLng = 0L
    for ((lat, lng) in points) {
        val eLat = Math.round(lat * 1e5)
        val eLng = Math.round(lng * 1e5)
        for (delta in longArrayOf(eLat - lastLat, eLng - lastLng)) {
            var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (v >= 0x20) { out.append(((0x20L or (v and 0x1f)) + 63).toInt().toChar()); v = v shr 5 }
            out.append((v + 63).toInt().toChar())
        }
        lastLat = eLat; lastLng = eLng
    }
    return out.toString()
}
