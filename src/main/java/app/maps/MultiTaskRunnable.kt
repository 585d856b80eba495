/*
 * Runs one of three kinds of background work, chosen by an integer code, and keeps each job's
 * inputs in seven untyped slots that run casts back. For code 1, the first constructor's values
 * are used to fetch an optional notification image with Glide, and a new instance with code 2 is
 * then posted to the handler's dispatcher to show the notification with a bundled sound. The
 * second constructor fixes the code at 3. Run then builds a directions URL for the chosen routing
 * provider and enqueues a fetch whose response goes to a DocumentDao along with the callback. The
 * slot each value occupies differs per code, so the constructors and the run branches must stay in
 * step.
 */
package app.maps

import com.talrador.baseapp.R
import android.app.PendingIntent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.text.Spanned
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.api.typetokens.RouteRequester
import app.db.query.DocumentDao
import app.chart.Resource
import app.notification.PushNotificationHandler
import java.util.ArrayList

// Runnable shared by several tasks; [code] selects the task, the other values are what that task captured.
class MultiTaskRunnable : Runnable {
    /**
     * Any value other than 1 or 2 falls into the route branch of run, so the route constructor's 3
     * is only one of the codes that reach it.
     */
    val code: Int
    val first: Any?
    val second: Any?
    val fourth: Any?
    val third: Any?
    val fifth: Parcelable?
    val sixth: Any?
    val seventh: Any?


    constructor(
        first: Any?,
        second: Any?,
        third: CharSequence?,
        fourth: Any?,
        fifth: Parcelable?,
        sixth: String?,
        seventh: String?,
        code: Int
    ) {
        this.code = code
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    /**
     * Stores the route inputs in slot order (key, provider, requester, origin, destination,
     * waypoints, callback) and fixes the code at 3; the destination fits the Parcelable slot
     * because LatLng is Parcelable.
     */
    constructor(
        apiKey: String?,
        provider: String?,
        requester: RouteRequester,
        originLatLng: LatLng,
        destinationLatLng: LatLng,
        wayPoints: ArrayList<LatLng>,
        callback: (Resource<String>) -> Unit
    ) {
        code = 3
        first = apiKey
        second = provider
        third = requester
        fourth = originLatLng
        fifth = destinationLatLng
        sixth = wayPoints
        seventh = callback
    }

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (code) {
            1 -> {
                // Slot layout for code 1: first is the image URL, second the handler, third the
                // body, fourth the title, fifth the tap intent, sixth the channel id and seventh
                // the category.
                val imageUrl = first as String?
                val handler = second as PushNotificationHandler
                val body = third as Spanned?
                val title = fourth as String?
                val channelId = sixth as String?
                val category = seventh as String?
                val context = handler.context
                // Glide's submit().get() blocks until the image loads, so this branch must run off
                // the main thread. A null or empty URL and any load failure all give a null
                // bitmap, and the notification is still shown without an image.
                val bitmap: Bitmap? = try {
                    if (!imageUrl.isNullOrEmpty()) {
                        Glide.with(context).asBitmap().load(imageUrl).submit().get()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                // Hands display over to the handler's dispatcher as code 2, shifting the values so
                // the handler comes first and the loaded bitmap takes the Parcelable slot that
                // held the intent.
                handler.appExecutors.dispatcher.execute(
                    MultiTaskRunnable(
                        handler,
                        body,
                        title,
                        fifth as PendingIntent?,
                        bitmap,
                        channelId,
                        category,
                        2
                    )
                )
            }
            2 -> {
                // Slot layout for code 2 matches the instance built above: handler, body, title,
                // intent, bitmap, channel id, category.
                val handler = first as PushNotificationHandler
                val body = second as Spanned?
                val title = third as String?
                val channelId = sixth as String?
                val category = seventh as String?
                val uri = Uri.parse("android.resource://" + handler.context.packageName + "/" + R.raw.notification_sound)
                // Body, title, intent, channel id and category are force-unwrapped below, so a
                // null in any of them throws; only the bitmap may be null.
                val pendingIntent = fourth as PendingIntent?
                handler.showNotification(
                    uri,
                    body!!,
                    title!!,
                    pendingIntent!!,
                    fifth as Bitmap?,
                    channelId!!,
                    category!!
                )
            }
            else -> {
                // These casts expect the slot order set by the route constructor; any other layout
                // fails with ClassCastException.
                val requester = third as RouteRequester
                val originLatLng = fourth as LatLng
                val destinationLatLng = fifth as LatLng
                val wayPoints = sixth as ArrayList<LatLng>
                val callback = seventh as (Resource<String>) -> Unit
                val apiKey = first as String?
                val provider = second as String?
                var url: String
                // Provider-specific URLs are built only when both key and provider are non-empty;
                // otherwise the Google-style builder is used with a key taken from the session
                // settings.
                if (apiKey != null && apiKey.isNotEmpty() && provider != null && provider.isNotEmpty()) {
                    when (provider) {
                        "GOOGLE" -> url = requester.buildDirectionsUrl(originLatLng, destinationLatLng, wayPoints, apiKey)
                        "MAPBOX" -> {
                            // Inserts the origin at the front and the destination at the end of
                            // the caller's own list, so the passed list is changed after run.
                            // Points are written longitude first and joined by ';': origin (lat 1,
                            // lng 2) and destination (lat 3, lng 4) with no waypoints give
                            // .../driving/2.0,1.0;4.0,3.0 followed by the query and key.
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            var result1 = "https://api.mapbox.com/directions/v5/mapbox/driving/"
                            for ((index, point) in wayPoints.withIndex()) {
                                result1 += "${if (index == (wayPoints.size - 1)) "${point.longitude},${point.latitude}" else "${point.longitude},${point.latitude};"}"
                            }
                            val remainingComponent1 = "?alternatives=true&geometries=geojson&language=en&overview=full&steps=true&access_token="
                            url = result1 + remainingComponent1 + apiKey
                        }
                        "TOMTOM" -> {
                            // Uses the same in-place insertion. Here each point is
                            // latitude,longitude, separated by ':' with '/' after the last point,
                            // so the example gives .../calculateRoute/1.0,2.0:3.0,4.0/json?...
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            var result2 = "https://api.tomtom.com/routing/1/calculateRoute/"
                            for ((index, point) in wayPoints.withIndex()) {
                                result2 += "${point.latitude},${point.longitude}${if (index == (wayPoints.size - 1)) "/" else ":"}"
                            }
                            val remainingComponent2 = "json?computeBestOrder=true&routeRepresentation=polyline&key="
                            url = result2 + remainingComponent2 + apiKey
                        }
                        "MAPQUEST" -> {
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            val result7 = "https://www.mapquestapi.com/directions/v2/route?json="
                            // Locations are sent as a compact Gson JSON string in the json
                            // parameter, without URL encoding. For the example points it reads
                            // {"options":{"generalize":1},"locations":["1.0,2.0","3.0,4.0"]}.
                            val options = JsonObject().apply { addProperty("generalize", 1) }
                            val jsonObject = JsonObject().apply { add("options", options) }
                            val locationArray = JsonArray().apply { for (point in wayPoints) add("${point.latitude},${point.longitude}") }
                            jsonObject.add("locations", locationArray)
                            url = "$result7$jsonObject&outFormat=json&unit=k&key=$apiKey"
                        }
                        "BING" -> {
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            // Each point becomes a numbered wp.N parameter, so the example gives
                            // &wp.0=1.0,2.0&wp.1=3.0,4.0.
                            var result4 = "https://dev.virtualearth.net/REST/v1/Routes?o=json"
                            for ((index, point) in wayPoints.withIndex()) {
                                result4 += "&wp.$index=" + "${point.latitude},${point.longitude}"
                            }
                            val remainingComponent4 = "&optmz=distance&routeAttributes=routePath&key="
                            url = result4 + remainingComponent4 + apiKey
                        }
                        "GBETA" -> {
                            // Unlike the other providers, origin and destination are separate
                            // parameters here and the waypoint list is left unchanged.
                            var result5 = "https://mapapi.gebeta.app/api/route/direction/?origin=${originLatLng.latitude},${originLatLng.longitude}&destination=${destinationLatLng.latitude},${destinationLatLng.longitude}&traffic=0&instruction=0"
                            // Waypoints are appended only when present, as a nested array closed
                            // by ']]' after the last point: one waypoint (5, 6) yields
                            // &waypoints=[[5.0,6.0]].
                            if (!wayPoints.isEmpty()) {
                                result5 = "$result5&waypoints=["
                                for ((index, point) in wayPoints.withIndex()) {
                                    result5 += "${if (index == (wayPoints.size - 1)) "[${point.latitude},${point.longitude}]]" else "[${point.latitude},${point.longitude}],"}"
                                }
                            }
                            val remainingComponent5 = "&apiKey="
                            url = result5 + remainingComponent5 + apiKey
                        }
                        "GEOAPIFY" -> {
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            var result6 = "https://api.geoapify.com/v1/routing?waypoints="
                            for ((index, point) in wayPoints.withIndex()) {
                                // Points are written latitude,longitude and joined by '|', e.g.
                                // waypoints=1.0,2.0|3.0,4.0&mode=drive.
                                result6 += "${if (index == (wayPoints.size - 1)) "${point.latitude},${point.longitude}" else "${point.latitude},${point.longitude}|"}"
                            }
                            val remainingComponent6 = "&mode=drive&apiKey="
                            url = result6 + remainingComponent6 + apiKey
                        }
                        "LOCATIONIQ" -> {
                            wayPoints.add(0, originLatLng)
                            wayPoints.add(wayPoints.size, destinationLatLng)
                            // Uses longitude-first pairs joined by ';' as for MAPBOX, with the key
                            // placed before overview=full in the query.
                            var result3 = "https://locationiq.com/v1/directions/driving/"
                            for ((index, point) in wayPoints.withIndex()) {
                                result3 += "${if (index == (wayPoints.size - 1)) "${point.longitude},${point.latitude}" else "${point.longitude},${point.latitude};"}"
                            }
                            url = "$result3?key=$apiKey&overview=full"
                        }
                        else -> {
                            // Unknown provider names fall back to the Google-style builder but
                            // still use the given key.
                            url = requester.buildDirectionsUrl(originLatLng, destinationLatLng, wayPoints, apiKey)
                        }
                    }
                } else {
                    // The fallback key is looked up in the settings' key collection by
                    // googleMapKey; the provider passed on below may still be null or empty.
                    val settings = requester.sessionPref
                    url = requester.buildDirectionsUrl(
                        originLatLng,
                        destinationLatLng,
                        wayPoints,
                        settings.getApiKeys()[settings.googleMapKey] as String?
                    )
                }
                // Run returns right after enqueuing. The callback is handed only to DocumentDao,
                // so any result reaches it through that object.
                requester.apiService.fetchByUrl(url).enqueue(DocumentDao(requester, provider, url, callback))
            }
        }
    }
}
