/*
 * Runs one of four background jobs chosen by `kind`, and each job reads the five constructor slots
 * as different types through unchecked casts. Kind 0 waits for a route task and hands its response
 * to a fare calculation. Kind 1 stores an end marker locally, gathers the ride, toll, waiting and
 * assistance data saved for the ride, then builds and enqueues an end-ride call. Kind 2 checks the
 * start point and connectivity before submitting a directions request, and kind 4 picks a
 * place-details URL by provider or falls back to the suggestion's own coordinates. Arguments must
 * be passed in the slot order each kind reads, because a mismatch only fails as a
 * ClassCastException inside run(), and any other kind value does nothing.
 */
package app.dispatch4

import fare.FareInput
import route.RouteResponse
import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

/**
 * Kinds of BackgroundTask that no code in the tree constructs (0 live-meter fare calculation on a
 * route, 1 ride-end request with live-meter data, 2 directions request through the MapApiRepository constructor below,
 * 4 place details). Moved here unchanged and kept out of the build (see README "Out of the build").
 */
class BackgroundTaskInternals(val owner: Any?, val source: Any?, val target: Any?, val matrix: Any?, val extra: Any?, val kind: Int) : Runnable {

    /**
     * Secondary constructor for the directions task; the argument order matches the fields read by
     * kind 2.
     */
    constructor(repo: MapApiRepository, start: LatLng, cb: kotlin.jvm.functions.Function1<Resource, Unit>, end: LatLng, waypoints: ArrayList<LatLng>) : this(repo, start, cb, end, waypoints, 2)

    /**
     * No branch returns a value. Results go out through callbacks, LiveData posts, the shared call
     * holder or the fare calculator.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // In kind 0, owner, source, target, matrix and extra are read as the calculator,
                // the route promise, the context, the live-meter request and the fare input.
                val calculator = owner as FareCalculator
                val routePromise = source as TaskCompletionSource<RouteResponse>
                val context = target as Context
                val liveMeter = matrix as LiveMeterFareRequest
                val input = extra as FareInput
                try {
                    // Blocks this thread until the route task finishes, so this must never run on
                    // the main thread.
                    val routeResponse = Tasks.await(routePromise.getTask()) as RouteResponse
                    // The fare is calculated only after the route is known. A failure inside the
                    // route task reaches the ExecutionException handler below instead.
                    calculator.calculate(context, routeResponse, liveMeter, input)
                } catch (ex: InterruptedException) {
                    // Both checked exceptions are rethrown unchecked, so a failed or interrupted
                    // route wait ends this runnable with an exception on the executor's thread and
                    // no fare is calculated.
                    throw RuntimeException(ex)
                } catch (ex: ExecutionException) {
                    throw RuntimeException(ex)
                }
            }
            1 -> {
                // Kind 1 reads the ride id, the repository, optional live-meter data, an optional
                // end-request JSON object and the holder that receives the outgoing call. These
                // casts sit outside the try, so a wrong type is not reported through loadState.
                val rideId = owner as String
                val repo = source as RideRepository
                val liveMeter = target as LiveMeterEndApiModel?
                val endReq = matrix as JsonObject?
                val callHolder = extra as Ref.ObjectRef<Any?>

                try {
                    val sess = repo.sessionPref
                    val db = repo.appDb
                    // The "ENDED" marker is stored before any other end-ride work, keyed as rideId
                    // + "ENDED", so it exists even if building or sending the request below fails.
                    db.airportLocationDao().item(AirportLocationLocalModel(rideId + "ENDED", "ENDED", rideId, LocationUtils.currentLatitude(), LocationUtils.currentLongitude(), System.currentTimeMillis()))
                    // BookingLoader reads the data stored under this ride id. An exception from
                    // any of its getters is caught below and reported as ERROR.
                    val util2 = BookingLoader(db, rideId)
                    val ride = util2.getManualRideEndParams()
                    val invoice = util2.getTollEndInput(sess.fareConfig())
                    val times = util2.getAssistanceMinutes()
                    val waitMins = util2.getWaitingChargeMinutes()

                    // The last stored position is sent twice: as the ride's end coordinates and as
                    // pickUpLoc.
                    val rlat0 = ride.lastLat
                    val rlng0 = ride.lastLng
                    val pickUpLoc = LatLngModel(rlat0, rlng0)

                    // Without live-meter data, distance and time are sent as zero.
                    val tdist = liveMeter?.traveledDistance ?: 0f
                    val ttime = liveMeter?.traveledTime ?: 0L

                    val meterType: String
                    val uploadedBy: String
                    if (liveMeter != null) {
                        // A meter reading type that is null falls back to "SNAPWAY", the same
                        // value used when there is no live-meter data.
                        meterType = liveMeter.meterReadingType ?: "SNAPWAY"
                    } else {
                        meterType = "SNAPWAY"
                    }
                    // uploadedBy is taken from the end request only when that key is present;
                    // otherwise "PROFESSIONAL" is sent.
                    if (endReq != null && endReq.has("uploadedBy")) {
                        uploadedBy = endReq.get("uploadedBy").asString
                    } else {
                        uploadedBy = "PROFESSIONAL"
                    }

                    // The arguments are positional and must follow the model's constructor order.
                    // The two assistance values are converted from any Number to Long, so an Int
                    // 12 becomes 12L.
                    val serverReq = OnRideEndServerRequestModel(
                        rideId,
                        rlat0,
                        rlng0,
                        ride.manualTotalDistance,
                        ride.manualDistanceJsonArray,
                        ride.snapDistanceJsonArray,
                        invoice.tollAmount,
                        invoice.tollPassedCount,
                        invoice.passedTollJsonArray,
                        waitMins,
                        tdist,
                        ttime,
                        meterType,
                        pickUpLoc,
                        uploadedBy,
                        endReq,
                        (times.first as Number).toLong(),
                        (times.second as Number).toLong(),
                        invoice.airportFareAmount
                    )
                    LoggerFactory.forTag("END_REQUEST_MODEL")
                    serverReq.toString()
                    ErrorLogger.log()
                    // The base address comes from the backend.url system property, with a built-in
                    // default when it is unset. The path is appended and the session's access
                    // token is sent with the request model.
                    val endRideCall = repo.apiService.endRide(System.getProperty("backend.url", "https://api.backend.example/") + "api/booking/professional/ride/ended", sess.accessToken(), serverReq)
                    // The call is stored in the shared holder before it is enqueued, so the caller
                    // can reach it as soon as it is in flight.
                    callHolder.element = endRideCall
                    repo.enqueueCall(endRideCall)
                } catch (e: Exception) {
                    val errMsg = e.toString()
                    // Any exception inside the try, including a failed Number cast or a failing
                    // DAO call, becomes an ERROR Resource whose message is the exception's
                    // toString(), posted through the repository's loadState.
                    repo.loadState.i(Resource(ResourceStatus.ERROR, null, errMsg))
                }
            }
            2 -> {
                val repo = owner as MapApiRepository
                val start = source as LatLng
                val cb = target as kotlin.jvm.functions.Function1<Resource, Unit>
                val end = matrix as LatLng
                val waypoints = extra as ArrayList<LatLng>
                // When there are no direction settings, mapType and mapKey are both null and are
                // still passed to the request runnable.
                val mapSettings = repo.appDB.mapSettingsTableDao().getByType("DIRECTION")
                val mapType = mapSettings?.mapType
                val mapKey = mapSettings?.mapKey
                // A start of exactly 0.0, 0.0 is treated as no fix and the callback is never
                // invoked, so callers get no result at all for that case.
                if (start.latitude != 0.0 || start.longitude != 0.0) {
                    if (repo.connectionDetector.isConnected()) {
                        try {
                            // The route request runs on the background executor; if submitting it
                            // throws, the callback gets ERROR and the failure is reported under
                            // "directionFromTwoLatLng".
                            repo.executors.background.execute(MultiTaskRunnable(mapKey, mapType, repo, start, end, waypoints, cb))
                        } catch (e: Exception) {
                            val errMsg = e.toString()
                            cb.invoke(Resource(ResourceStatus.ERROR, null, errMsg))
                            repo.getReporter().report(repo.buildErrorData("", e.message.toString(), "directionFromTwoLatLng"), NoOpResultHandler.NO_OP_13)
                        }
                    } else {
                        // When offline the callback gets NOINTERNET and no request is made.
                        cb.invoke(Resource(ResourceStatus.NOINTERNET, null, "Check your internet connection!"))
                    }
                }
            }
            4 -> {
                // Kind 4 reads its slots in a different order from the other kinds: owner is the
                // provider name, source the API key, target the suggestion, matrix the repository
                // and extra the LiveData that receives the result.
                val placeModel = target as AutoCompleteResponseModel
                val repo = matrix as MapApiRepository
                val provider = owner as String?
                val apiKey = source as String?
                val liveData = extra as P_2
                var url = ""
                val settings = repo.sessionPref
                // The given provider and key are used only when both are non-empty. Otherwise the
                // URL is built with the key saved in session preferences.
                if (provider != null && provider.length > 0 && apiKey != null && apiKey.length > 0) {
                    // Several providers map to an empty URL, which routes control into the
                    // coordinate fallback below. An unrecognised provider is built with the saved
                    // key rather than the given apiKey.
                    url = when (provider) {
                        "MAPBOX", "TOMTOM", "GEOAPIFY", "GBETA", "MAPQUEST", "LOCATIONIQ" -> ""
                        "BING" -> "https://dev.virtualearth.net/REST/v1/Locations?o=json&key=" + apiKey + placeModel.placeId
                        "GOOGLE" -> repo.buildPlaceDetailsUrl(placeModel, apiKey)
                        else -> repo.buildPlaceDetailsUrl(placeModel, settings.preferences().get(settings.mapApiKey) as String)
                    }
                } else {
                    url = repo.buildPlaceDetailsUrl(placeModel, settings.preferences().get(settings.mapApiKey) as String)
                }
                // Without a details URL, the suggestion's own coordinates are used when it has any
                if (url.length <= 0) {
                    val lat = placeModel.autoLat ?: 0.0
                    val lng = placeModel.autoLng ?: 0.0
                    // Coordinates of exactly 0.0, 0.0 count as missing, the same rule the
                    // directions task uses for its start point.
                    if (lat != 0.0 || lng != 0.0) {
                        liveData.i(Resource(ResourceStatus.SUCCESS, placeModel, null))
                        return
                    }
                }
                // Reached in two cases: when a URL was built, or when it was empty and the
                // suggestion had no usable coordinates. The fetch is made with whatever url holds
                // at this point.
                val placeCall = repo.geoApiService.fetch(url)
                // 19 selects the place-details handling in the same handler type used for reverse
                // geocoding.
                placeCall.Q(LiveMeterDao(repo, placeModel, provider, url, liveData, 19))
            }
        }
    }
}
