/*
 * Fetches driving directions and turns the raw JSON of several map providers into the app's
 * models. fetchDirections builds a directions URL, sends it through ProfessionalApi from the
 * single executor, and passes a successful reply to parseDirectionResponse. The caller receives
 * the result as a Gson JSON string. The provider format used for parsing comes from the
 * "DIRECTION" row of the map settings table, and an empty name selects the Google-style branch.
 * parseAutoCompleteResponse does the same per-provider parsing for place search results. The
 * handle...Error methods take a readable message out of an error body, give it to the caller's
 * callback, and then send a report built by buildErrorData through the lazily created ErrorLogApi.
 */
package app.api.typetokens

import android.app.Application
import app.api.ProfessionalApi
import app.api.MapConfigService
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import app.parcel.DistanceComparator
import app.util2.getDoubleFromKeys
import app.util2.getJsonArrayFromKeys
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromAnyKey
import app.util2.getStringFromKeys
import app.util2.stripLeadingPlus
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.LatLngModel
import api.ErrorLogApi
import logging.LoggerFactory
import logging.ErrorLogger
import session.SessionPreferences
import org.json.JSONObject

/**
 * Holds no mutable state of its own. Each use reads the map settings table again, even inside a
 * reply handler, so a change to the stored DIRECTION row affects the next request and also how a
 * request already in flight is parsed.
 */
class RouteRequester(
    val apiService: ProfessionalApi,
    val zervXApiService: MapConfigService,
    val sessionPref: SessionPreferences,
    application: Application,
    val appDB: AppDB,
    val appExecutors: AppExecutors,
    val connectionDetector: ConnectionDetector,
    errorMessageGet: ErrorMessageParser
) {
    /**
     * Stored as a property so that reporter can pass it on when it is first built.
     */
    val errorMessageProvider = errorMessageGet
    /**
     * Read once at construction from string resources. It is used whenever a URL builder gets a
     * null key: when the DIRECTION row is missing or has no mapKey, and on the retry in
     * fetchDirections.
     */
    val defaultApiKey = application.resources.getString(R.string.google_maps_key)
    /**
     * Used as the logger name in the catch blocks of both parse methods.
     */
    val logTag = RouteRequester::class.java.simpleName

    /**
     * Built on first use, so an instance that never reports an error never creates an ErrorLogApi.
     * Kotlin's default lazy is synchronized, so callbacks arriving on different threads share one
     * instance.
     */
    val reporter by lazy { ErrorLogApi(apiService, appExecutors, connectionDetector, sessionPref, errorMessageProvider) }

    /**
     * The callback receives a string in one of four forms: the Gson JSON of a parsed
     * DirectionResponseModel on success, a message from handleDirectionError after a failed HTTP
     * reply, a Throwable's toString() after a network failure, or null when parseDirectionResponse
     * could not read the body. All four share the String? type, so callers tell them apart only by
     * content.
     */
    fun fetchDirections(
        originLatLng: LatLng,
        destinationLatLng: LatLng,
        wayPoints: ArrayList<LatLng>,
        callback:
        (String?) -> Unit
    ) {
        // The settings lookup and the call setup run on the single executor, not on the caller's
        // thread. enqueue returns at once, and the reply arrives on Retrofit's callback executor,
        // where the handlers below run.
        appExecutors.singleExecutor.execute {
            // The stored DIRECTION mapKey, if any, becomes the key. With no row the lookup yields
            // null, and buildDirectionsUrl falls back to defaultApiKey.
            apiService.directionFromTwoLatLng(
                buildDirectionsUrl(
                    originLatLng,
                    destinationLatLng,
                    wayPoints,
                    appDB.mapSettingsTableDao().getByType("DIRECTION")?.mapKey
                ), false
            )
                .enqueue(object : retrofit2.Callback<JsonObject> {
                    override fun onResponse(
                        call: retrofit2.Call<JsonObject>,
                        response: retrofit2.Response<JsonObject>
                    ) {
                        // parseDirectionResponse runs synchronously inside onResponse, so the
                        // callback is invoked before onResponse returns.
                        if (response.isSuccessful) {
                            // The answer is parsed as the stored DIRECTION provider gives it; the route goes on as
                            // its JSON, and a parse failure as no route.
                            parseDirectionResponse((appDB.mapSettingsTableDao().getByType("DIRECTION")?.mapType ?: ""), JSONObject(response.body()!!.toString()), { callback(com.google.gson.Gson().toJson(it)) }, { callback(null) })
                        } else {
                            // A BING request, or one made with stored DIRECTION map settings, has its error body
                            // parsed and reported. Any other failed response is retried once with
                            // a null key, which means the default key.
                            if (call.request().url.toString().contains("bing", true) || appDB.mapSettingsTableDao().getByType("DIRECTION") != null
                            ) {
                                // Expects the error body to be JSON, because the JSONObject
                                // constructor throws JSONException on any other text.
                                val json = JSONObject(response.errorBody()!!.string())
                                // The provider name from the settings row picks the branch in
                                // handleDirectionError. With no row the name is the empty string,
                                // which selects the generic key search there.
                                handleDirectionError(json, (appDB.mapSettingsTableDao().getByType("DIRECTION")?.mapType ?: ""), callback, call.request().url.toString())
                            } else {
                                // Reached only when the URL lacks "bing" and there is no DIRECTION
                                // row. In that case the first request already used defaultApiKey,
                                // so this retry sends the same URL a second time. Failures of the
                                // retry are reported but not retried again.
                                apiService.directionFromTwoLatLng(
                                    buildDirectionsUrl(
                                        originLatLng,
                                        destinationLatLng,
                                        wayPoints,
                                        null
                                    ), false
                                )
                                    .enqueue(object : retrofit2.Callback<JsonObject> {
                                        override fun onResponse(
                                            call: retrofit2.Call<JsonObject>,
                                            response: retrofit2.Response<JsonObject>
                                        ) {
                                            if (response.isSuccessful) {
                                                // Same parsing as the first attempt. The provider
                                                // name is read from the settings table again here,
                                                // not captured from the first lookup.
                                                parseDirectionResponse((appDB.mapSettingsTableDao().getByType("DIRECTION")?.mapType ?: ""), JSONObject(response.body()!!.toString()), { callback(com.google.gson.Gson().toJson(it)) }, { callback(null) })
                                            } else {
                                                // A second failed reply is always parsed and
                                                // reported, whatever the URL or the settings.
                                                handleDirectionError(JSONObject(response.errorBody()!!.string()), (appDB.mapSettingsTableDao().getByType("DIRECTION")?.mapType ?: ""), callback, call.request().url.toString())
                                            }
                                        }

                                        override fun onFailure(
                                            call: retrofit2.Call<JsonObject>,
                                            t: Throwable
                                        ) {
                                            // Network-level failures of the retry land here, such
                                            // as no connection or a timeout. The caller gets the
                                            // Throwable's toString(), which is the class name plus
                                            // message. The report uses t.message.toString(), which
                                            // is the text "null" when the Throwable has no
                                            // message.
                                            callback(t.toString())
                                            reporter.sendErrorLog(
                                                buildErrorData(
                                                    call.request().url.toString(),
                                                    t.message.toString(),
                                                    "directionAPI"
                                                ),
                                                MapErrorType.DIRECTION
                                            )
                                        }
                                    })
                            }
                        }
                    }

                    // A network failure on the first attempt is not retried. It is reported under
                    // the function name "directionAPI", while failed HTTP replies are tagged
                    // "directionFromTwoLatLng" by handleDirectionError.
                    override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {
                        callback(t.toString())
                        reporter.sendErrorLog(
                            buildErrorData(
                                call.request().url.toString(),
                                t.message.toString(),
                                "directionAPI"
                            ),
                            MapErrorType.DIRECTION
                        )
                    }

                })
        }
    }

    /**
     * Looks for the message according to the provider name. TOMTOM nests it under
     * detailedError.message. BING lists strings in errorDetails. Any other value, including the
     * empty string for a missing settings row, passes the keys error_message, message, code and
     * msg to getStringFromAnyKey. In each branch the caller's callback is invoked before
     * sendErrorLog. An exception anywhere inside goes to callback(e.toString()).
     */
    fun handleDirectionError(
        errorJson: JSONObject,
        via: String,
        callback: (String) -> Unit,
        url: String
    ) {
        try {
            // Fallback text for the TOMTOM and BING branches only. The generic branch replaces it
            // with whatever getStringFromAnyKey returns.
            var error = "Something went wrong"
            if (via == "TOMTOM") {
                //tomtom
                val detailedJson =
                    getJsonObjectFromKeys("detailedError", "", errorJson)
                val mError = getStringFromKeys("message", "", detailedJson)
                // ifEmpty keeps "Something went wrong" when the extracted message is the empty
                // string.
                error = mError.ifEmpty { error }
                callback(error)
                reporter.sendErrorLog(buildErrorData(url, error, "directionFromTwoLatLng"), MapErrorType.DIRECTION_TOMTOM)
            } else if (via == "BING") {
                //bing
                val errorDetail = getJsonArrayFromKeys("errorDetails", "", errorJson)
                // Entries are joined with no separator, so ["Bad key", "Retry"] becomes "Bad
                // keyRetry".
                val mError = (0 until errorDetail.length()).joinToString(separator = "") {
                    errorDetail.getString(it)
                }
                error = mError.ifEmpty { error }
                callback(error)
                reporter.sendErrorLog(buildErrorData(url, error, "directionFromTwoLatLng"), MapErrorType.DIRECTION_BING)
            } else {
                // This branch has no default text. The helper's result is passed to the callback
                // and the report unchanged.
                error = getStringFromAnyKey(
                    errorJson,
                    listOf("error_message", "message", "code", "msg")
                )
                callback(error)
                reporter.sendErrorLog(buildErrorData(url, error, "directionFromTwoLatLng"), MapErrorType.DIRECTION)
            }
        } catch (e: Exception) {
            callback(e.toString())
        }
    }

    /**
     * Same pattern as handleDirectionError, for reverse-geocode errors and without a TOMTOM
     * branch. BING errorDetails are concatenated. Anything else passes error_message, message,
     * error and msg to getStringFromAnyKey. Reports are tagged getAddressInfoFromLatLng with
     * GEOCODE_BING or GEOCODE.
     */
    fun handleAddressError(
        errorJson: JSONObject,
        via: String,
        callback: (String) -> Unit, url: String
    ) {
        var error = ""
        try {
            if (via == "BING") {
                //bing
                val errorDetail = getJsonArrayFromKeys("errorDetails", "", errorJson)
                // Entries are concatenated with no separator, the same as in the BING direction
                // case: ["A", "B"] gives "AB".
                for (i in 0 until errorDetail.length()) {
                    error += errorDetail.getString(i)
                }
                // An empty or missing errorDetails array leaves the string empty, so the generic
                // text is sent instead.
                error = error.ifEmpty { "Something went wrong" }
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "getAddressInfoFromLatLng"), MapErrorType.GEOCODE_BING)
            } else {
                error = getStringFromAnyKey(
                    errorJson,
                    listOf("error_message", "message", "error", "msg")
                )
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "getAddressInfoFromLatLng"), MapErrorType.GEOCODE)
            }
        } catch (e: Exception) {
            // An exception from the helpers or from JSONArray.getString ends here. The callback
            // gets the exception text, and the report is skipped unless it was already sent.
            callback.invoke(e.toString())
        }
    }

    /**
     * Place-details variant of the same pattern. Its generic key list is error_message, message
     * and errorText. Its reports use PLACE_DETAILS_BING or PLACE_DETAILS, with the function tag
     * getAddressInfoFromLatLng in the BING branch and locationInfoFromPlaceId in the other.
     */
    private fun handleLocationInfoError(
        errorJson: JSONObject,
        via: String,
        callback: (String) -> Unit, url: String
    ) {
        var error = ""
        try {
            if (via == "BING") {
                //bing
                val errorDetail = getJsonArrayFromKeys("errorDetails", "", errorJson)
                // errorDetails strings are appended one after another with nothing between them.
                for (i in 0 until errorDetail.length()) {
                    error += errorDetail.getString(i)
                }
                // Falls back to the generic text when errorDetails yielded nothing.
                error = error.ifEmpty { "Something went wrong" }
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "getAddressInfoFromLatLng"), MapErrorType.PLACE_DETAILS_BING)
            } else {
                error = getStringFromAnyKey(
                    errorJson,
                    listOf("error_message", "message", "errorText")
                )
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "locationInfoFromPlaceId"), MapErrorType.PLACE_DETAILS)
            }
        } catch (e: Exception) {
            callback.invoke(e.toString())
        }
    }

    /**
     * Autocomplete variant with the widest generic key list: error_message, message, error, msg
     * and errorText. Reports use AUTOCOMPLETE_BING or AUTOCOMPLETE. The BING branch is tagged
     * getAddressInfoFromLatLng and the other branch autoCompleteApi.
     */
    fun handleAutoCompleteError(
        errorJson: JSONObject,
        via: String,
        callback: (String) -> Unit, url: String
    ) {
        try {
            var error = ""
            if (via == "BING") {
                //bing
                val errorDetail = getJsonArrayFromKeys("errorDetails", "", errorJson)
                // Concatenation has no separator, so two detail strings run together.
                for (i in 0 until errorDetail.length()) {
                    error += errorDetail.getString(i)
                }
                error = error.ifEmpty { "Something went wrong" }
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "getAddressInfoFromLatLng"), MapErrorType.AUTOCOMPLETE_BING)
            } else {
                // No fallback text in this branch. The helper's return value goes straight to the
                // caller and into the report.
                error = getStringFromAnyKey(
                    errorJson,
                    listOf("error_message", "message", "error", "msg", "errorText")
                )
                callback.invoke(error)
                reporter.sendErrorLog(buildErrorData(url, error, "autoCompleteApi"), MapErrorType.AUTOCOMPLETE)
            }
        } catch (e: Exception) {
            // The catch gives the caller the exception text. The error string declared inside the
            // try is never read here.
            callback.invoke(e.toString())
        }
    }

    /**
     * Builds the report payload for reporter.sendErrorLog. It holds the fixed name ERRORDATA and
     * userType PROFESSIONAL, the session user id, the reason text, and a trackData object with the
     * request URL and a function tag. For example, buildErrorData(u, "Bad key", "directionAPI")
     * gives {name, userType, userId, reason:"Bad key", trackData:{url:u,
     * functionName:"directionAPI"}}. If anything inside throws, the error is logged and the object
     * is returned with only the properties added before the failure.
     */
    fun buildErrorData(url: String, reason: String, functionName: String): JsonObject {
        val errorData = JsonObject()
        try {
            // A user id absent from the session preferences becomes the empty string, so the
            // userId property is still written as a string.
            val userId = sessionPref.preferences()[sessionPref.userIdKey] ?: ""
            errorData.addProperty(
                "name",
                "ERRORDATA"
            )
            errorData.addProperty(
                "userType",
                "PROFESSIONAL"
            )
            errorData.addProperty(
                "userId",
                userId
            )
            errorData.addProperty("reason", reason)
            // URL and function tag are nested under trackData rather than placed at the top level
            // of the payload.
            errorData.add("trackData", JsonObject().apply {
                addProperty("url", url)
                addProperty("functionName", functionName)
            })
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError("ERROR_MESSAGE", e)
        }
        return errorData
    }

    /**
     * Builds a Places Autocomplete request on the base URL from the maps.url system property. That
     * base must end with a slash, because the path is appended directly. The input is lowercased
     * and URL-encoded. URLEncoder turns spaces into "+", so those are swapped for "%20", while a
     * literal plus in the input is already "%2B" and is not touched. Example: "Main St" becomes
     * input=main%20st.
     */
    fun buildAutoCompleteUrl(original: String, location: LatLng?, apiKey: String?): String {
        // A null apiKey means defaultApiKey. Any non-null string, even an empty one, is used as
        // given.
        val key = apiKey ?: defaultApiKey
        var url =
            "${System.getProperty("maps.url", "https://maps.googleapis.com/")}maps/api/place/autocomplete/json?input=${java.net.URLEncoder.encode(original.lowercase(), "UTF-8").replace("+", "%20")}"
        // With a location, the request asks for results within a 10,000-metre radius of that
        // point. With null, both the location and radius parameters are left out.
        location?.let {
            url += "&location=${it.latitude},${it.longitude}&radius=10000"
        }
        // The key and the session language are appended last in both cases.
        url += "&key=${key}&language=${sessionPref.language()}"
        return url
    }

    /**
     * Builds a place-details request from the placeId stored in an autocomplete model. The id is
     * inserted without encoding, and no language parameter is sent, unlike the geocode and
     * autocomplete URLs.
     */
    fun buildPlaceDetailsUrl(child: AutoCompleteResponseModel, apiKey: String?): String {
        val key = apiKey ?: defaultApiKey
        return "${System.getProperty("maps.url", "https://maps.googleapis.com/")}maps/api/place/details/json?placeid=${child.placeId}&key=$key"
    }

    /**
     * Builds a reverse-geocode URL. Coordinates use Double's default toString, so LatLng(12.5,
     * 80.25) gives latlng=12.5,80.25.
     */
    fun buildGeocodeUrl(point: LatLng, apiKey: String?): String {
        val key = apiKey ?: defaultApiKey
        return "${System.getProperty("maps.url", "https://maps.googleapis.com/")}maps/api/geocode/json?latlng=${point.latitude},${point.longitude}&key=$key&language=${sessionPref.language()}"
    }

    /**
     * Builds the Directions request used by fetchDirections for both the first attempt and the
     * retry. The key and language always come last, whether or not waypoints are present.
     */
    fun buildDirectionsUrl(
        originLatLng: LatLng,
        destinationLatLng: LatLng,
        wayPoints: ArrayList<LatLng>,
        apiKey: String?
    ): String {
        val key = apiKey ?: defaultApiKey
        val url =
            "${System.getProperty("maps.url", "https://maps.googleapis.com/")}maps/api/directions/json?origin=${originLatLng.latitude},${originLatLng.longitude}&destination=${destinationLatLng.latitude},${destinationLatLng.longitude}"
        // Waypoints are joined with "|" and no trailing separator: [(1.0,2.0), (3.0,4.0)] gives
        // &waypoints=1.0,2.0|3.0,4.0. An empty list leaves the waypoints parameter out entirely.
        if (wayPoints.isNotEmpty()) {
            var wayPointUrl = "$url&waypoints="
            // The last-index check is what keeps the trailing pipe out of the string.
            wayPoints.forEachIndexed { index, latLng ->
                wayPointUrl += if (index == wayPoints.size - 1) "${latLng.latitude},${latLng.longitude}"
                else "${latLng.latitude},${latLng.longitude}|"
            }
            wayPointUrl += "&key=${key}&language=${sessionPref.language()}"
            return wayPointUrl
        }
        return "$url&key=${key}&language=${sessionPref.language()}"
    }

    /**
     * Turns one provider's autocomplete JSON into AutoCompleteResponseModel items, with the format
     * chosen by mapType. Success paths call callback with a list, which may be empty. Failure
     * paths call errorCallback with a message taken from the body. An exception during parsing
     * also goes to errorCallback, as its toString(). Which fields fill the first two constructor
     * arguments differs between providers, as noted in each branch.
     */
    fun parseAutoCompleteResponse(
        mapType: String,
        json: JSONObject,
        callback: (MutableList<AutoCompleteResponseModel>) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        try {
            when (mapType) {
                "MAPBOX" -> {
                    // A body without features is treated as an error, and its message key is sent
                    // to errorCallback.
                    if (json.has("features")) {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        val jsonArray = json.getJSONArray("features")
                        for (i in 0 until jsonArray.length()) {
                            val child = jsonArray.getJSONObject(i)
                            var name = ""
                            var placeId = ""
                            var placeFormatted = ""
                            var lat: Double? = null
                            var lng: Double? = null
                            // properties holds mapbox_id, place_formatted, name and an optional
                            // coordinates object. A feature without properties keeps empty strings
                            // and is then dropped.
                            if (child.has("properties")) {
                                val innerChild = child.getJSONObject("properties")
                                placeId = getStringFromKeys("mapbox_id", "", innerChild)
                                placeFormatted =
                                    getStringFromKeys("place_formatted", "", innerChild)
                                name = getStringFromKeys("name", "", innerChild)
                                // lat and lng stay null when coordinates are absent, and such an
                                // item can still be kept.
                                if (innerChild.has("coordinates")) {
                                    val coordinatesJson =
                                        innerChild.getJSONObject("coordinates")
                                    lat =
                                        getDoubleFromKeys(
                                            "latitude",
                                            "",
                                            coordinatesJson
                                        )
                                    lng =
                                        getDoubleFromKeys(
                                            "longitude",
                                            "",
                                            coordinatesJson
                                        )
                                }
                            }
                            // A feature is kept only if all three strings are non-empty. The
                            // argument order is place_formatted, name, mapbox_id, latitude,
                            // longitude.
                            if (placeFormatted.isNotEmpty() && name.isNotEmpty() && placeId.isNotEmpty()) {
                                list.add(
                                    AutoCompleteResponseModel(
                                        placeFormatted,
                                        name,
                                        placeId,
                                        lat,
                                        lng
                                    )
                                )
                            }
                        }
                        callback.invoke(list)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("message")
                            )
                        )
                    }
                }
                "TOMTOM" -> {
                    // Only the presence of results matters here. Otherwise the errorText key is
                    // reported.
                    if (json.has("results")) {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        val jsonArray = json.getJSONArray("results")
                        for (i in 0 until jsonArray.length()) {
                            val child = jsonArray.getJSONObject(i)
                            val placeId = getStringFromKeys("id", "", child)
                            var address = ""
                            var city = ""
                            // Both address strings stay empty when the address object is missing,
                            // which later drops the item.
                            if (child.has("address")) {
                                val addressJson = child.getJSONObject("address")
                                address = getStringFromKeys("freeformAddress", "", addressJson)
                                city = getStringFromKeys("municipalitySubdivision", "", addressJson)
                            }
                            // 0.0 marks a missing position. The filter below relies on this.
                            var lat = 0.0
                            var lng = 0.0
                            if (child.has("position")) {
                                val positionJson = child.getJSONObject("position")
                                lat = getDoubleFromKeys("lat", "", positionJson)
                                lng = getDoubleFromKeys("lon", "", positionJson)
                            }
                            // An item is kept only if id, freeformAddress and
                            // municipalitySubdivision are all non-empty and both coordinates are
                            // non-zero. A result with no position, or lying at exactly latitude or
                            // longitude 0.0, is dropped. Order: freeformAddress,
                            // municipalitySubdivision, id, lat, lon.
                            if (placeId.isNotEmpty() && address.isNotEmpty() && city.isNotEmpty() && lat != 0.0 && lng != 0.0) {
                                list.add(
                                    AutoCompleteResponseModel(
                                        address,
                                        city,
                                        placeId,
                                        lat,
                                        lng
                                    )
                                )
                            }
                        }
                        callback.invoke(list)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("errorText")
                            )
                        )
                    }
                }
                "MAPQUEST" -> {
                    // A missing or empty results array goes to errorCallback, so a reply with zero
                    // matches is reported as an error rather than as an empty list.
                    val jsonArray = getJsonArrayFromKeys("results", "", json)
                    if (jsonArray.length() > 0) {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        for (i in 0 until jsonArray.length()) {
                            val child = jsonArray.getJSONObject(i)
                            val city =
                                getStringFromKeys("displayString", "", child)
                            val address = getStringFromKeys("name", "", child)
                            val id = getStringFromKeys("id", "", child)
                            // The point sits under place.geometry.coordinates. A missing level
                            // makes latLngArray empty, so the item is skipped.
                            val placeJson = getJsonObjectFromKeys("place", "", child)
                            val geometryJson =
                                getJsonObjectFromKeys("geometry", "", placeJson)
                            val latLngArray =
                                getJsonArrayFromKeys("coordinates", "", geometryJson)
                            // Coordinates are [longitude, latitude], so [80.27, 13.08] gives lat
                            // 13.08 and lng 80.27. Entries without exactly two numbers are skipped
                            // silently.
                            if(latLngArray.length() == 2) {
                                val lat = latLngArray.getDouble(1)
                                val lng = latLngArray.getDouble(0)
                                // Order: displayString, name, id. All three must be non-empty for
                                // the item to be kept.
                                if (city.isNotEmpty() && address.isNotEmpty() && id.isNotEmpty()) {
                                    list.add(
                                        AutoCompleteResponseModel(
                                            city,
                                            address,
                                            id,
                                            lat,
                                            lng
                                        )
                                    )
                                }
                            }
                        }
                        callback.invoke(list)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("message")
                            )
                        )
                    }
                }
                "BING" -> {
                    // Lowercasing lets "OK" and "ok" both count as success.
                    val status =
                        getStringFromKeys("statusDescription", "", json).lowercase()
                    if (status == "ok") {
                        val resourceJsonArray =
                            getJsonArrayFromKeys("resourceSets", "", json)
                        val list = ArrayList<AutoCompleteResponseModel>()
                        for (i in 0 until resourceJsonArray.length()) {
                            val resourceJson = resourceJsonArray.getJSONObject(i)
                            val resourcesJsonArray =
                                getJsonArrayFromKeys("resources", "", resourceJson)
                            // only the first resource of the first non-empty set is used
                            for (res in 0 until resourcesJsonArray.length()) {
                                val resourceObject = resourcesJsonArray.getJSONObject(res)
                                val valueJsonArray =
                                    getJsonArrayFromKeys("value", "", resourceObject)
                                for (j in 0 until valueJsonArray.length()) {
                                    val child = valueJsonArray.getJSONObject(j)
                                    val name = getStringFromKeys("name", "", child)

                                    // Every address part falls back to the empty string when
                                    // address or the field is missing.
                                    val addressJson =
                                        getJsonObjectFromKeys("address", "", child)
                                    val countryRegion =
                                        getStringFromKeys("countryRegion", "", addressJson)
                                    val locality =
                                        getStringFromKeys("locality", "", addressJson)
                                    val adminDistrict =
                                        getStringFromKeys("adminDistrict", "", addressJson)
                                    val countryRegionIso2 =
                                        getStringFromKeys("countryRegionIso2", "", addressJson)
                                    val postalCode =
                                        getStringFromKeys("postalCode", "", addressJson)
                                    val addressLine =
                                        getStringFromKeys("addressLine", "", addressJson)
                                    val formattedAddress =
                                        getStringFromKeys("formattedAddress", "", addressJson)
                                    // Non-empty address parts are chained as query-string pairs
                                    // and stored in the third argument, where other branches put a
                                    // place id. For example, countryRegion "India" and locality
                                    // "Pune" give "&countryRegion=India&locality=Pune". Values are
                                    // inserted without encoding.
                                    var addressWithoutName = ""
                                    if (countryRegion.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&countryRegion=$countryRegion")
                                    if (locality.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&locality=$locality")
                                    if (adminDistrict.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&adminDistrict=$adminDistrict")
                                    if (countryRegionIso2.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&countryRegionIso2=$countryRegionIso2")
                                    if (postalCode.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&postalCode=$postalCode")
                                    if (addressLine.isNotEmpty()) addressWithoutName = addressWithoutName.plus("&addressLine=$addressLine")
                                    // Without a name, the second argument is addressLine, or
                                    // formattedAddress if addressLine is empty. In both cases
                                    // formattedAddress comes first and no coordinates are passed.
                                    if(name.isEmpty()){
                                        var address = formattedAddress
                                        if(addressLine.isNotEmpty()) address = addressLine
                                        list.add(AutoCompleteResponseModel(formattedAddress,address,addressWithoutName))
                                    }else{
                                        list.add(AutoCompleteResponseModel(formattedAddress,name,addressWithoutName))
                                    }

                                }
                                callback.invoke(list)
                                return
                            }
                        }
                    } else {
                        // The errorDetails strings are concatenated with no separator. The generic
                        // text is used only when none exist.
                        val errorJsonArray =
                            getJsonArrayFromKeys("errorDetails", "", json)
                        var errorString = ""
                        for (i in 0 until errorJsonArray.length()) {
                            errorString += errorJsonArray.getString(i)
                        }
                        if (errorString.isNotEmpty()) errorCallback(errorString)
                        else errorCallback("Something went wrong")
                    }
                }
                "LOCATIONIQ" -> {
                    // Every result is added without filtering, even one with empty fields. Order:
                    // display_name, display_place, place_id, lat, lon.
                    if (json.has("results")) {
                        val jsonArray = json.getJSONArray("results")
                        val list = ArrayList<AutoCompleteResponseModel>()
                        for (i in 0 until jsonArray.length()) {
                            val child = jsonArray.getJSONObject(i)
                            val placeId =
                                getStringFromKeys("place_id", "", child)
                            val address = getStringFromKeys("display_name", "", child)
                            val city = getStringFromKeys("display_place", "", child)
                            val lat = getDoubleFromKeys("lat", "", child)
                            val lng = getDoubleFromKeys("lon", "", child)
                            list.add(
                                AutoCompleteResponseModel(
                                    address,
                                    city,
                                    placeId,
                                    lat,
                                    lng
                                )
                            )
                        }
                        callback.invoke(list)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("error")
                            )
                        )
                    }
                }
                "GEOAPIFY" -> {
                    // Every result is added unfiltered. Order: formatted, address_line1, place_id,
                    // lat, lon.
                    if (json.has("results")) {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        val jsonArray = json.getJSONArray("results")
                        (0 until jsonArray.length()).map { jsonArray.getJSONObject(it) }
                            .forEach {
                                val lat = getDoubleFromKeys("lat", "", it)
                                val lng = getDoubleFromKeys("lon", "", it)
                                val address = getStringFromKeys("formatted", "", it)
                                val city = getStringFromKeys("address_line1", "", it)
                                val placeId =
                                    getStringFromKeys("place_id", "", it)
                                list.add(
                                    AutoCompleteResponseModel(
                                        address,
                                        city,
                                        placeId,
                                        lat,
                                        lng
                                    )
                                )
                            }
                        callback.invoke(list)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("message")
                            )
                        )
                    }
                }
                "GBETA" -> {
                    // msg is lowercased before the comparison. On failure, that lowercased msg
                    // itself is what errorCallback receives.
                    val msg = getStringFromKeys("msg", "", json).lowercase()
                    if (msg == "ok") {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        // msg "ok" with no data array still gives callback an empty list.
                        if (json.has("data")) {
                            val jsonArray = json.getJSONArray("data")
                            for (i in 0 until jsonArray.length()) {
                                val child = jsonArray.getJSONObject(i)
                                val lat = getDoubleFromKeys("latitude", "", child)
                                val lng = getDoubleFromKeys("longitude", "", child)
                                val address = getStringFromKeys("City", "", child)
                                val name = getStringFromKeys("name", "", child)
                                // The payload has no id, so one is made by joining the two
                                // doubles: lat 6.5 and lng 3.25 give "6.53.25". Argument order is
                                // name, City.
                                val placeId =
                                    "$lat$lng"
                                list.add(
                                    AutoCompleteResponseModel(
                                        name,
                                        address,
                                        placeId,
                                        lat,
                                        lng
                                    )
                                )
                            }
                        }
                        callback.invoke(list)
                    } else {
                        errorCallback(msg)
                    }

                }
                else -> {
                    // Google-style format, also used when mapType is empty or unknown. status "OK"
                    // is lowercased before the comparison.
                    val status = getStringFromKeys("status", "", json).lowercase()
                    if (status == "ok") {
                        val list = ArrayList<AutoCompleteResponseModel>()
                        if (json.has("predictions")) {
                            val jsonArray = json.getJSONArray("predictions")
                            for (i in 0 until jsonArray.length()) {
                                val child = jsonArray.getJSONObject(i)
                                // Filled through its properties rather than the constructor. Only
                                // fullAddress, placeId and, when structured_formatting exists,
                                // shortAddress are set here, and no coordinates are set.
                                val model = AutoCompleteResponseModel()
                                var origin =
                                    getStringFromKeys("description", "", child)
                                // description goes through stripLeadingPlus before it is stored as
                                // fullAddress.
                                origin = stripLeadingPlus(origin)
                                val placeId = getStringFromKeys("place_id", "", child)
                                model.fullAddress = origin
                                model.placeId = placeId
                                if (child.has("structured_formatting")) {
                                    val formattingJson =
                                        child.getJSONObject("structured_formatting")
                                    val mainText = getStringFromKeys(
                                        "main_text",
                                        "",
                                        formattingJson
                                    )
                                    model.shortAddress = mainText
                                }
                                list.add(model)
                            }
                        }
                        callback(list)
                    } else {
                        // Any status other than OK, after lowercasing, goes to errorCallback with
                        // the error_message text.
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("error_message")
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LoggerFactory.getLogger(
                logTag
            ).apply {
                e.toString()
                flush()
            }
            // Any shape mismatch ends up here, such as getJSONArray meeting a non-array or
            // getJSONObject an index out of range. errorCallback then gets the exception text.
            errorCallback(e.toString())
        }
    }

    /**
     * Converts one provider's directions JSON into a single DirectionResponseModel with total
     * distance, total duration and the path as LatLng points. Branches differ in coordinate order,
     * noted per branch, and in how many routes feed the result. MAPBOX picks one sorted route and
     * the Google-style branch reads only the first, while TOMTOM, BING, LOCATIONIQ and GEOAPIFY
     * add up every route or feature they find. Errors go to errorCallback with a message from the
     * body or, on an exception, its toString().
     */
    fun parseDirectionResponse(
        mapType: String, json: JSONObject,
        callback: (DirectionResponseModel) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        try {
            when (mapType) {
                "MAPBOX" -> {
                    // Success is code "Ok" in any letter case. Otherwise the message key is
                    // reported.
                    val status = getStringFromKeys("code", "", json).lowercase()
                    if (status == "ok") {
                        val model = DirectionResponseModel()
                        // Collects one candidate model per route, so that a single one can be
                        // picked after sorting.
                        val jsonArray = ArrayList<DirectionResponseModel>()
                        if (json.has("routes")) {
                            val routesJsonArray = json.getJSONArray("routes")
                            for (i in 0 until routesJsonArray.length()) {
                                val child = routesJsonArray.getJSONObject(i)
                                var duration =
                                    getDoubleFromKeys("duration", "", child)
                                val distance =
                                    getDoubleFromKeys("distance", "", child)
                                val latLngList = ArrayList<LatLng>()
                                if (child.has("geometry")) {
                                    val geoMetery =
                                        child.getJSONObject("geometry")
                                    if (geoMetery.has("coordinates")) {
                                        val coordinatesList =
                                            geoMetery.getJSONArray("coordinates")
                                        // Each coordinate is [longitude, latitude], so index 1
                                        // becomes the latitude. Pairs of any other length are
                                        // skipped.
                                        for (j in 0 until coordinatesList.length()) {
                                            val latLng = coordinatesList.getJSONArray(j)
                                            if (latLng.length() == 2) {
                                                latLngList.add(
                                                    LatLng(
                                                        latLng.getDouble(1),
                                                        latLng.getDouble(0)
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                jsonArray.add(
                                    DirectionResponseModel(
                                        distanceValue = distance,
                                        durationValue = duration,
                                        latLngList = latLngList
                                    )
                                )
                            }
                        }
                        // Routes are ordered with DistanceComparator(15) and the first is kept.
                        // With no routes, the empty model created above is returned, with type
                        // still set.
                        val attachedSortList =
                            jsonArray.sortedWith(DistanceComparator(15)
                            )
                        val modelChild = if (attachedSortList.isNotEmpty())
                            attachedSortList[0]
                        else model
                        modelChild.type = mapType
                        callback.invoke(modelChild)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("message")
                            )
                        )
                    }
                }
                "MAPQUEST" -> {
                    // A missing or empty route object counts as failure, and errorCallback then
                    // gets the whole body as text.
                    val jsonObj = getJsonObjectFromKeys("route", "", json)
                    if (jsonObj.length() > 0) {
                        val duration =
                            getDoubleFromKeys(
                                "time",
                                "",
                                jsonObj
                            )
                        val distance =
                            getDoubleFromKeys(
                                "distance",
                                "",
                                jsonObj
                            )
                        val latLngList = ArrayList<LatLng>()
                        val shapeJson =
                            getJsonObjectFromKeys("shape", "", jsonObj)
                        val jsonArray =
                            getJsonArrayFromKeys("shapePoints", "", shapeJson)
                        // shape points alternate latitude and longitude
                        for (i in 1 until jsonArray.length() step 2) {
                            // Pairs are read as (i-1, i) for odd i. A five-value array [a,b,c,d,e]
                            // gives i = 1 and 3, so the points are (a,b) and (c,d), and the
                            // trailing unpaired value is ignored.
                            val lat = jsonArray.getDouble(i - 1)
                            val lng = jsonArray.getDouble(i)
                            latLngList.add(LatLng(lat, lng))
                        }
                        // distance is multiplied by 1000, so 2.5 becomes 2500.0. time is passed
                        // through unscaled.
                        val model =
                            DirectionResponseModel(
                                distanceValue = distance * 1000,
                                durationValue = duration,
                                latLngList = latLngList
                            )
                        callback.invoke(model)
                    } else {
                        errorCallback(
                            json.toString()
                        )
                    }
                }
                "TOMTOM" -> {
                    // All routes and all their legs are folded into one model. Legs of 1200 and
                    // 800 lengthInMeters give distanceValue 2000.0, and points are appended in leg
                    // order.
                    if (json.has("routes")) {
                        val jsonArray = json.getJSONArray("routes")
                        val model = DirectionResponseModel()
                        for (i in 0 until jsonArray.length()) {
                            val child = jsonArray.getJSONObject(i)
                            if (child.has("legs")) {
                                val legsJsonArray = child.getJSONArray("legs")
                                for (j in 0 until legsJsonArray.length()) {
                                    val legsJson = legsJsonArray.getJSONObject(j)
                                    if (legsJson.has("summary")) {
                                        val summaryJson =
                                            legsJson.getJSONObject("summary")
                                        val distance =
                                            getDoubleFromKeys("lengthInMeters", "", summaryJson)
                                        val duration =
                                            getDoubleFromKeys("travelTimeInSeconds", "", summaryJson)
                                        model.distanceValue += distance
                                        model.durationValue += duration
                                    }
                                    // Points are objects with latitude and longitude keys, not
                                    // arrays, so no index order applies here.
                                    if (legsJson.has("points")) {
                                        val pointsJsonArray =
                                            legsJson.getJSONArray("points")
                                        for (k in 0 until pointsJsonArray.length()) {
                                            val pointsJson =
                                                pointsJsonArray.getJSONObject(k)
                                            val lat =
                                                getDoubleFromKeys("latitude", "", pointsJson)
                                            val lng =
                                                getDoubleFromKeys("longitude", "", pointsJson)
                                            model.latLngList.add(LatLng(lat, lng))
                                        }
                                    }
                                }
                            }
                        }
                        model.type = mapType
                        callback.invoke(model)
                    } else if (json.has("detailedError")) {
                        val errorJson = json.getJSONObject("detailedError")
                        errorCallback(
                            getStringFromKeys(
                                "message",
                                "",
                                errorJson
                            )
                        )
                    } else {
                        errorCallback("Something went wrong")
                    }
                }
                "BING" -> {
                    // statusDescription is lowercased before the comparison with "ok".
                    val status =
                        getStringFromKeys("statusDescription", "", json).lowercase()
                    if (status == "ok") {
                        val resourceJsonArray =
                            getJsonArrayFromKeys("resourceSets", "", json)
                        val latLngList = ArrayList<LatLng>()
                        var totalDistance = 0.0
                        var totalDuration = 0.0
                        for (i in 0 until resourceJsonArray.length()) {
                            val resourceJson = resourceJsonArray.getJSONObject(i)
                            val resourcesJsonArray =
                                getJsonArrayFromKeys("resources", "", resourceJson)
                            for (res in 0 until resourcesJsonArray.length()) {
                                val resource = resourcesJsonArray.getJSONObject(res)
                                val routePathJson =
                                    getJsonObjectFromKeys("routePath", "", resource)
                                val lineJson =
                                    getJsonObjectFromKeys("line", "", routePathJson)
                                val coordinates =
                                    getJsonArrayFromKeys("coordinates", "", lineJson)
                                for (k in 0 until coordinates.length()) {
                                    // This branch reads index 0 as latitude and index 1 as
                                    // longitude, the reverse of the MAPBOX and GEOAPIFY branches.
                                    val latlngJson = coordinates.getJSONArray(k)
                                    if (latlngJson.length() == 2) {
                                        val lat = latlngJson.getDouble(0)
                                        val lng = latlngJson.getDouble(1)
                                        latLngList.add(LatLng(lat, lng))

                                    }
                                }
                                val distance = getDoubleFromKeys(
                                    "travelDistance",
                                    "",
                                    resource
                                )
                                val duration = getDoubleFromKeys(
                                    "travelDuration",
                                    "",
                                    resource
                                )
                                // travelDistance is multiplied by 1000 before summing, so
                                // resources of 3.2 and 1.8 give 5000.0. travelDuration is summed
                                // unscaled.
                                totalDistance += distance * 1000
                                totalDuration += duration
                            }
                        }

                        callback.invoke(
                            DirectionResponseModel(
                                distanceValue = totalDistance,
                                durationValue = totalDuration,
                                latLngList = latLngList
                            )
                        )
                    } else {
                        // errorDetails strings are joined with no separator. An empty result falls
                        // back to the generic text.
                        val errorJsonArray =
                            getJsonArrayFromKeys("errorDetails", "", json)
                        var errorString = ""
                        for (i in 0 until errorJsonArray.length()) {
                            errorString += errorJsonArray.getString(i)
                        }
                        if (errorString.isNotEmpty()) errorCallback(errorString)
                        else errorCallback("Something went wrong")
                    }
                }
                "LOCATIONIQ" -> {
                    // Success is code "ok" after lowercasing. Otherwise errorCallback gets that
                    // lowercased code itself.
                    val status = getStringFromKeys("code", "", json).lowercase()
                    if (status == "ok") {
                        val model = DirectionResponseModel()
                        if (json.has("routes")) {
                            val jsonArray = json.getJSONArray("routes")
                            for (i in 0 until jsonArray.length()) {
                                val child = jsonArray.getJSONObject(i)
                                val polyline =
                                    getStringFromKeys("geometry", "", child)
                                val pathList = ArrayList<LatLng>()
                                // geometry is an encoded polyline string, decoded with
                                // PolyUtil.decode from the Maps Android utility library. An empty
                                // string gives no points.
                                com.google.maps.android.PolyUtil.decode(polyline).forEach {
                                    pathList.add(LatLng(it.latitude, it.longitude))
                                }
                                model.latLngList.addAll(pathList)
                                val duration =
                                    getDoubleFromKeys("duration", "", child)
                                val distance =
                                    getDoubleFromKeys("distance", "", child)
                                // Distance and duration of every route are added together, as are
                                // their paths.
                                model.distanceValue += distance
                                model.durationValue += duration
                            }
                        }
                        model.type = mapType
                        callback.invoke(model)
                    } else {
                        errorCallback(status)
                    }

                }
                "GEOAPIFY" -> {
                    // distance and time from each feature's properties are summed. A body without
                    // features reports its message key.
                    if (json.has("features")) {
                        val model = DirectionResponseModel()
                        val featuresJsonArray = json.getJSONArray("features")
                        (0 until featuresJsonArray.length()).forEach {
                            val child = featuresJsonArray.getJSONObject(it)
                            if (child.has("properties")) {
                                val properties: JSONObject =
                                    child.getJSONObject("properties")
                                val distance =
                                    getDoubleFromKeys("distance", "", properties)
                                val duration =
                                    getDoubleFromKeys("time", "", properties)
                                model.distanceValue += distance
                                model.durationValue += duration
                            }
                            if (child.has("geometry")) {
                                val geoMetery = child.getJSONObject("geometry")
                                if (geoMetery.has("coordinates")) {
                                    // coordinates is read as three levels of arrays: lines, then
                                    // points, then numbers. So [[[lng,lat],[lng,lat]],[[lng,lat]]]
                                    // flattens into one path in order.
                                    val coordinatesList =
                                        geoMetery.getJSONArray("coordinates")
                                    (0 until coordinatesList.length())
                                        .map { j -> coordinatesList.getJSONArray(j) }
                                        .forEach { list ->
                                            (0 until list.length())
                                                .map { h -> list.getJSONArray(h) }.forEach {
                                                    val latLngList = ArrayList<LatLng>()
                                                    val arr =
                                                        (0 until it.length()).map { i ->
                                                            it.getDouble(
                                                                i
                                                            )
                                                        }
                                                    // coordinates are given as [longitude, latitude]
                                                    if (arr.size == 2) {
                                                        latLngList.add(LatLng(arr[1], arr[0]))
                                                    }
                                                    model.latLngList.addAll(latLngList)
                                                }
                                        }
                                }
                            }
                        }
                        model.type = mapType
                        callback.invoke(model)
                    } else {
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("message")
                            )
                        )
                    }
                }
                "GBETA" -> {
                    // msg is lowercased. When it is not "ok", errorCallback receives that
                    // lowercased text.
                    val msg = getStringFromKeys("msg", "", json).lowercase()
                    if (msg == "ok") {
                        val duration =
                            getDoubleFromKeys("timetaken", "", json)
                        val distance =
                            getDoubleFromKeys("totalDistance", "", json)
                        val latLngList = ArrayList<LatLng>()
                        // direction holds [latitude, longitude] pairs. Entries of any other length
                        // are skipped.
                        if (json.has("direction")) {
                            val jsonArray = json.getJSONArray("direction")
                            for (i in 0 until jsonArray.length()) {
                                val pointsJson = jsonArray.getJSONArray(i)
                                if (pointsJson.length() == 2) {
                                    val lat = pointsJson.getDouble(0)
                                    val lng = pointsJson.getDouble(1)
                                    latLngList.add(LatLng(lat, lng))
                                }
                            }
                        }
                        // timetaken and totalDistance come from the top level of the body and are
                        // passed through unscaled.
                        callback(
                            DirectionResponseModel(
                                durationValue = duration,
                                distanceValue = distance,
                                latLngList = latLngList
                            )
                        )
                    } else {
                        errorCallback(msg)
                    }

                }
                else -> {
                    // Google-style format, also reached when mapType is the empty string because
                    // no settings row exists.
                    val status = getStringFromKeys("status", "", json).lowercase()
                    if (status == "ok") {
                        val model = DirectionResponseModel()
                        if (json.has("routes")) {
                            val routesJsonArray = json.getJSONArray("routes")
                            // Only the first route is read. An empty routes array makes
                            // getJSONObject(0) throw, and the catch turns that into errorCallback
                            // with the exception text.
                            val child = routesJsonArray.getJSONObject(0)
                            // The northeast and southwest corners are stored only when present.
                            // Otherwise the model keeps its defaults for those fields.
                            if (child.has("bounds")) {
                                val boundJson = child.getJSONObject("bounds")
                                if (boundJson.has("northeast")) {
                                    val northJson = boundJson.getJSONObject("northeast")
                                    val northLat =
                                        getDoubleFromKeys("lat", "", northJson)
                                    val northLng =
                                        getDoubleFromKeys("lng", "", northJson)
                                    model.northEastLatLng = LatLngModel(northLat, northLng)
                                }
                                if (boundJson.has("southwest")) {
                                    val southJson = boundJson.getJSONObject("southwest")
                                    val southLat =
                                        getDoubleFromKeys("lat", "", southJson)
                                    val southLng =
                                        getDoubleFromKeys("lng", "", southJson)
                                    model.southWestLatLng = LatLngModel(southLat, southLng)
                                }
                            }
                            if (child.has("legs")) {
                                val legsArray = child.getJSONArray("legs")
                                // Each leg's distance.value and duration.value are summed, so legs
                                // of 3400 and 1600 give distanceValue 5000.0.
                                for (i in 0 until legsArray.length()) {
                                    val legsJson = legsArray.getJSONObject(i)
                                    if (legsJson.has("distance")) {
                                        val distanceJson =
                                            legsJson.getJSONObject("distance")
                                        val distance =
                                            getDoubleFromKeys("value", "", distanceJson)
                                        model.distanceValue += distance
                                    }
                                    if (legsJson.has("duration")) {
                                        val durationJson =
                                            legsJson.getJSONObject("duration")
                                        val duration =
                                            getDoubleFromKeys("value", "", durationJson)
                                        model.durationValue += duration
                                    }
                                    if (legsJson.has("steps")) {
                                        val stepsJsonArray = legsJson.getJSONArray("steps")
                                        // Each step's encoded polyline is decoded and appended in
                                        // step order. The leg's points then follow those of
                                        // earlier legs in the model.
                                        val pathList = ArrayList<LatLng>()
                                        for (j in 0 until stepsJsonArray.length()) {
                                            val jsonObj = stepsJsonArray.getJSONObject(j)
                                            if (jsonObj.has("polyline")) {
                                                val polyLine =
                                                    jsonObj.getJSONObject("polyline")
                                                val polyPath =
                                                    getStringFromKeys("points", "", polyLine)
                                                val points: List<LatLng> =
                                                    com.google.maps.android.PolyUtil.decode(polyPath)
                                                points.forEach {
                                                    pathList.add(LatLng(it.latitude, it.longitude))
                                                }
                                            }
                                        }
                                        model.latLngList.addAll(pathList)
                                    }
                                }
                            }
                        }
                        model.type = mapType
                        callback.invoke(model)
                    } else {
                        // A non-OK status reports the error_message text from the body.
                        errorCallback(
                            getStringFromAnyKey(
                                json,
                                listOf("error_message")
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LoggerFactory.getLogger(
                logTag
            ).apply {
                e.toString()
                flush()
            }
            // errorCallback receives the exception's toString(), which names the exception class
            // and its message.
            errorCallback(e.toString())
        }
    }
}
