/*
 * Runnable that reads its owner's appDB, sessionPref, apiService and executors and acts according
 * to the kind it was built with. Kinds 0–9 and any kind outside 0–11 each clear one table through
 * a DAO. Kinds 10 and 11 build an updateTripWayData request for the ride id stored in session
 * preferences, and then queue that request on the pool executor.
 */
package app.api.typetokens

import com.google.gson.JsonArray
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ManualRideEndParamsModel
import com.talrador.baseapp.View.model.ServerRequestModel.WayDataUpdateServerRequest
import app.handler.ErrorLogger
import retrofit2.Call
import okhttp3.ResponseBody
import app.core2.BookingLoader
import app.db.query.PickupWayData

// Clears one table, or uploads the stored way data of the active ride, depending on kind.
class RepositoryTask(val owner: RideRepository, val kind: Int) : Runnable {

    override fun run() {
        val repository = owner
        when (kind) {
            0 -> { repository.appDB.destinationDao().destroyTable() }
            1 -> { repository.appDB.autoCompleteDao().destroyTable() }
            2 -> { repository.appDB.rideComponentBuilder().destroyTable() }
            3 -> { repository.appDB.settingsDao().destroyTable() }
            4 -> { repository.appDB.viewModelHolder().destroyTable() }
            5 -> { repository.appDB.settingsDao().destroyTable() }
            6 -> { repository.appDB.movingLatLngRepository().clearTable() }
            7 -> { repository.appDB.movingLatLngDao().deleteAll() }
            8 -> { repository.appDB.liveMeterDao().destroyTable() }
            9 -> { repository.appDB.destinationDao().destroyTable() }
            10 -> {
                val sessionPref = repository.sessionPref
                // This is null when prefs is null or the key is unset, and then kind 10 does
                // nothing at all.
                val rideId = sessionPref.prefs?.getString(sessionPref.rideIdKey, null)
                if (rideId != null) {
                    // The manual distance arrays, total distance and snap array for this ride are
                    // read from the database before the request is built.
                    val result: ManualRideEndParamsModel = BookingLoader(repository.appDB, rideId).getManualRideEndParams()
                    // The manual distance array fills both of the first two array slots. The
                    // pickup array is left empty, and the ride reference may be null.
                    val request = WayDataUpdateServerRequest(
                        rideId,
                        result.manualDistanceJsonArray,
                        result.manualDistanceJsonArray,
                        result.manualTotalDistance,
                        result.snapDistanceJsonArray,
                        JsonArray(),
                        sessionPref.prefs?.getString(sessionPref.rideReferenceKey, null)
                    )
                    val call: Call<ResponseBody> =
                        repository.apiService.updateTripWayData(sessionPref.requestParams(), request)
                    val network = repository.connectionDetector
                    val executors = repository.appExecutors
                    val responseHandler = ErrorLogger(network, executors, repository.errorMessageGet)
                    // The call is created either way, but it is only executed off this thread when
                    // the device is connected. When offline it is dropped, with no retry here.
                    if (network.isConnected()) {
                        executors.poolExecutor.execute(ServerCallRunnable(call, responseHandler, 2))
                    }
                }
            }
            11 -> {
                val sessionPref = repository.sessionPref
                // As in kind 10, a missing ride id skips the upload entirely.
                val rideId = sessionPref.prefs?.getString(sessionPref.rideIdKey, null)
                if (rideId != null) {
                    // Packs the stored pickup way data of this ride into the JsonArray sent below.
                    val parser = PickupWayData(repository.appDB, rideId)
                    // Only the pickup way data is sent here; distance arrays are empty and total
                    // distance is zero.
                    val request = WayDataUpdateServerRequest(
                        rideId,
                        JsonArray(),
                        JsonArray(),
                        0f,
                        JsonArray(),
                        parser.packData(),
                        sessionPref.prefs?.getString(sessionPref.rideReferenceKey, null)
                    )
                    val call: Call<ResponseBody> =
                        repository.apiService.updateTripWayData(sessionPref.requestParams(), request)
                    val network = repository.connectionDetector
                    val executors = repository.appExecutors
                    val responseHandler = ErrorLogger(network, executors, repository.errorMessageGet)
                    // Same connectivity gate as kind 10. The only difference in the runnable is
                    // its last argument, 1 instead of 2.
                    if (network.isConnected()) {
                        executors.poolExecutor.execute(ServerCallRunnable(call, responseHandler, 1))
                    }
                }
            }
            else -> { repository.appDB.waitingChargeDao().destroyTable() }
        }
    }
}
