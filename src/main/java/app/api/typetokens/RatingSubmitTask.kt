/*
 * Submits a ride rating along with a diagnostics object built from stored API usage counters, the
 * recorded GPS on/off events and the device's maker and model. run assembles a
 * RatingSubmittedServerRequestModel and creates the submitRating call with the session headers. It
 * then posts LOADING to liveData and either queues an ApiCallTask2 on the pool executor or, when
 * offline, posts NOINTERNET. The helpers getApiCounts and getLocationOnOffEvents only read stored
 * data and are called solely from run.
 */
package app.api.typetokens

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import logging.LoggerFactory
import app.handler.ErrorLogger
import session.SessionPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.LocationOnOffEventModel
import com.talrador.baseapp.View.model.ServerRequestModel.RatingSubmittedServerRequestModel

class RatingSubmitTask(
    private val rideId: String,
    private val repository: RideRepository,
    private val rating: Double,
    private val feedback: String,
    private val latitude: Double,
    private val longitude: Double,
    private val liveData: MutableLiveData<Resource<Any>>
) : Runnable {
    override fun run() {
        val localDb = repository.appDb
        val prefs = repository.sessionPref
        // Device and API usage diagnostics sent along with the rating
        val diagnostics = JsonObject()
        val graphApiCounts = getApiCounts(prefs)
        // A counter whose entry is null or absent is left out of the diagnostics. Each key is
        // renamed for the server; for example, routeApiCount is sent as directionApi.
        graphApiCounts["googleAutoComplete"]?.let { diagnostics.addProperty("autoCompleteApi", it) }
        graphApiCounts["addressFromLatLng"]?.let { diagnostics.addProperty("addressFromLatLngApi", it) }
        graphApiCounts["latLngFromPlaceId"]?.let { diagnostics.addProperty("addressFromPlaceIdApi", it) }
        graphApiCounts["routeApiCount"]?.let { diagnostics.addProperty("directionApi", it) }
        graphApiCounts["rerouteApiCount"]?.let { diagnostics.addProperty("directionRerouteApi", it) }
        val locationArray = JsonArray()
        for (gpsEvent in getLocationOnOffEvents(localDb)) {
            val eventJson = JsonObject().apply {
                // Each event's id is sent as its on/off timestamp, converted to a string.
                addProperty("gpsOnOffTimeStamp", gpsEvent.id.toString())
                addProperty("isGpsOnOff", gpsEvent.locationOnOff)
                addProperty("gpsOnOffDate", gpsEvent.dateString)
            }
            locationArray.add(eventJson)
        }
        diagnostics.add("locationOnOff", locationArray)
        // Joins maker and model with one space, for example a maker of Acme and a model of X1 give
        // Acme X1.
        diagnostics.addProperty("deviceModel", Build.MANUFACTURER + " " + Build.MODEL)
        // professionalId is null when the user details lack the key. The cast fails only if the
        // stored value is a non-String type.
        val professionalId = prefs.getUserDetails()[prefs.professionalIdKey] as String?
        val response_model = RatingSubmittedServerRequestModel(
            rideId, rating, feedback, latitude,
            longitude, diagnostics, professionalId
        )
        val call = repository.apiService.submitRating(prefs.getHeaders(), response_model)
        val connectivityChecker = repository.connectionDetector
        val executors = repository.appExecutors
        val errorLogger = ErrorLogger(connectivityChecker, executors, repository.errorMessageGet)
        liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectivityChecker.isConnected()) {
            // ApiCallTask2 receives the same liveData in both of its LiveData parameters, so
            // whatever it posts reaches the observers that saw LOADING.
            executors.poolExecutor.execute(ApiCallTask2(call, errorLogger, repository, liveData, liveData, 11))
        } else {
            liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
    }

    /**
     * Reads five counters, and each key missing from the preferences defaults to 0. A null
     * counterPrefs yields null entries. If a read throws, the entries read so far are kept and the
     * rest stay absent, which is why run checks every entry with let.
     */
    private fun getApiCounts(prefs: SessionPreferences): HashMap<String, Int?> {
        val graphApiCounts = HashMap<String, Int?>();
        val counterPrefs = prefs.apiCountPreferences
        try {
            graphApiCounts["googleAutoComplete"] = counterPrefs?.getInt("googleAutoComplete", 0)
            graphApiCounts["addressFromLatLng"] = counterPrefs?.getInt("addressFromLatLng", 0)
            graphApiCounts["latLngFromPlaceId"] = counterPrefs?.getInt("latLngFromPlaceId", 0)
            graphApiCounts["routeApiCount"] = counterPrefs?.getInt("routeApiCount", 0)
            graphApiCounts["rerouteApiCount"] = counterPrefs?.getInt("rerouteApiCount", 0)
        } catch (e: Exception) {
            LoggerFactory.log("ERROR")
        }
        return graphApiCounts
    }

    private fun getLocationOnOffEvents(localDb: AppDB): List<LocationOnOffEventModel> {
        // Reads all stored GPS on/off events from the given database through LocationOnOffQueries;
        // run sends them in the order returned.
        return app.db.query.LocationOnOffQueries.getAll(localDb)
    }

}
